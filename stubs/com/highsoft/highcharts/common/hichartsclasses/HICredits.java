// Stand-in for Highcharts for Android (not served here; a renderer): it only keeps the options that live_db sets.
package com.highsoft.highcharts.common.hichartsclasses;

public class HICredits {
    public void setEnabled(Boolean enabled) { }
}
