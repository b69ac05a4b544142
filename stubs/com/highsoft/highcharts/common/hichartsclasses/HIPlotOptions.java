// Stand-in for Highcharts for Android (not served here; a renderer): it only keeps the options that live_db sets.
package com.highsoft.highcharts.common.hichartsclasses;

public class HIPlotOptions {
    private HIPie pie;

    public void setPie(HIPie pie) { this.pie = pie; }

    public HIPie getPie() { return pie; }
}
