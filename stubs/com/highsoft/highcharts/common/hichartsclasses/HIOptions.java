// Stand-in for Highcharts for Android (not served here; a renderer): it only keeps the options that live_db sets.
package com.highsoft.highcharts.common.hichartsclasses;

import java.util.ArrayList;

public class HIOptions {
    private ArrayList<HISeries> series;

    public void setChart(HIChart chart) { }

    public void setCredits(HICredits credits) { }

    public void setExporting(HIExporting exporting) { }

    public void setTitle(HITitle title) { }

    public void setTooltip(HITooltip tooltip) { }

    public void setPlotOptions(HIPlotOptions plotOptions) { }

    public void setSeries(ArrayList<HISeries> series) { this.series = series; }

    public ArrayList<HISeries> getSeries() { return series; }
}
