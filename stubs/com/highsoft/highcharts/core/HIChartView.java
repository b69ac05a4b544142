// Stand-in for Highcharts for Android (not served here; a renderer): a view that holds its options and draws nothing.
package com.highsoft.highcharts.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.highsoft.highcharts.common.hichartsclasses.HIOptions;

public class HIChartView extends View {
    private HIOptions options;

    public HIChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOptions(HIOptions options) { this.options = options; }

    public HIOptions getOptions() { return options; }

    public void reload() { }
}
