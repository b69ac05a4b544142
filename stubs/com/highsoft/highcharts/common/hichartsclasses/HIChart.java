// Stand-in for Highcharts for Android (not served here; a renderer): it only keeps the options that live_db sets.
package com.highsoft.highcharts.common.hichartsclasses;

public class HIChart {
    public void setType(String type) { }

    public void setPlotBackgroundColor(Object color) { }

    public void setPlotBorderWidth(Number width) { }

    public void setPlotShadow(Object shadow) { }
}
