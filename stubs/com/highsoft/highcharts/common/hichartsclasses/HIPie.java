// Stand-in for Highcharts for Android (not served here; a renderer): it only keeps the options that live_db sets.
package com.highsoft.highcharts.common.hichartsclasses;

public class HIPie extends HISeries {
    private HIDataLabels dataLabels;

    public void setAllowPointSelect(Boolean allowPointSelect) { }

    public void setCursor(String cursor) { }

    public void setDataLabels(HIDataLabels dataLabels) { this.dataLabels = dataLabels; }

    public HIDataLabels getDataLabels() { return dataLabels; }

    public void setShowInLegend(Boolean showInLegend) { }
}
