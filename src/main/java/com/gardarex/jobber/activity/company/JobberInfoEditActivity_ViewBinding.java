/*
 * Wires JobberInfoEditActivity's annotated fields and click handler to the views under a given
 * root. The constructor looks up each id as required, casting where the field type needs it.
 * Clicks on eight views are routed through DebouncingOnClickListener to the activity's single
 * onClick, which switches on the view id. unbind reverses this: it clears the activity's fields,
 * detaches each listener and drops its own references, and it may run only once per binding.
 */
package com.gardarex.jobber.activity.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;
import com.gardarex.employer.content.view.FlowLayout;

public class JobberInfoEditActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as the already-cleared marker.
     */
    private JobberInfoEditActivity activity;

    /**
     * Click sources are kept so unbind can detach their listeners.
     */
    private View insuranceView;
    private View backView;
    private View personalInfoView;
    private View addressView;
    private View jobView;
    private View creditRecordView;
    private View storyView;
    private View salesmanView;

    @UiThread
    public JobberInfoEditActivity_ViewBinding(final JobberInfoEditActivity target, View source) {
        activity = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.titleTView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTView'", TextView.class);
        // This view is both a bound field and a click source, so it is looked up once, then cast
        // for the field and kept for unbind.
        View view = Utils.findRequiredView(source, R.id.tv_activity_edit_jobber_insurance, "field 'tv_activity_edit_jobber_insurance' and method 'onClick'");
        target.tv_activity_edit_jobber_insurance = Utils.castView(view, R.id.tv_activity_edit_jobber_insurance, "field 'tv_activity_edit_jobber_insurance'", LinearLayout.class);
        insuranceView = view;
        // The debouncing listener ignores further clicks until the main thread re-enables them, so
        // a quick double tap triggers onClick once.
        insuranceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.creditRecordFLayout = Utils.findRequiredViewAsType(source, R.id.fl_edit_jobber_credit_record, "field 'creditRecordFLayout'", FlowLayout.class);
        target.storyFLayout = Utils.findRequiredViewAsType(source, R.id.fl_edit_jobber_story, "field 'storyFLayout'", FlowLayout.class);
        // The layout must contain this id.
        target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
        target.text_personalInfo_name = Utils.findRequiredViewAsType(source, R.id.text_personalInfo_name, "field 'text_personalInfo_name'", TextView.class);
        target.text_personalInfo_address = Utils.findRequiredViewAsType(source, R.id.text_personalInfo_address, "field 'text_personalInfo_address'", TextView.class);
        target.text_story = Utils.findRequiredViewAsType(source, R.id.text_story, "field 'text_story'", TextView.class);
        // A view used only for clicks needs a required lookup but no cast.
        view = Utils.findRequiredView(source, R.id.imgv_back, "method 'onClick'");
        backView = view;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_activity_edit_jobber_personalInfo, "method 'onClick'");
        personalInfoView = view;
        personalInfoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_activity_edit_jobber_address, "method 'onClick'");
        addressView = view;
        addressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_activity_edit_jobber_job, "method 'onClick'");
        jobView = view;
        jobView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgv_edit_jobber_credit_record, "method 'onClick'");
        creditRecordView = view;
        creditRecordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgv_edit_jobber_story, "method 'onClick'");
        storyView = view;
        storyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.direct_salesman, "method 'onClick'");
        salesmanView = view;
        salesmanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        JobberInfoEditActivity target = activity;
        // A second unbind throws, because activity is set to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        // Clearing these fields keeps the activity from holding these views after unbinding.
        target.titleTView = null;
        target.tv_activity_edit_jobber_insurance = null;
        target.creditRecordFLayout = null;
        target.storyFLayout = null;
        target.line3 = null;
        target.text_personalInfo_name = null;
        target.text_personalInfo_address = null;
        target.text_story = null;

        // Removing each listener cuts the link from the view back to the target through the
        // anonymous listener class.
        insuranceView.setOnClickListener(null);
        insuranceView = null;
        backView.setOnClickListener(null);
        backView = null;
        personalInfoView.setOnClickListener(null);
        personalInfoView = null;
        addressView.setOnClickListener(null);
        addressView = null;
        jobView.setOnClickListener(null);
        jobView = null;
        creditRecordView.setOnClickListener(null);
        creditRecordView = null;
        storyView.setOnClickListener(null);
        storyView = null;
        salesmanView.setOnClickListener(null);
        salesmanView = null;
    }
}
