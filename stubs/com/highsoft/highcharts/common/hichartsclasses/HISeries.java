// Stand-in for Highcharts for Android (not served here; a renderer): it only keeps the options that live_db sets.
package com.highsoft.highcharts.common.hichartsclasses;

import java.util.ArrayList;

public class HISeries {
    private ArrayList data;

    public void setName(String name) { }

    public void setData(ArrayList data) { this.data = data; }

    public ArrayList getData() { return data; }
}
