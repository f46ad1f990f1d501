/*
 * Pops up a dialog for one jobber in a policy substitution list. onCreateView parses the "aa"
 * argument into a JobberListBean and reads "policyNumber", then calls bindViews, bindListeners and
 * fillViews in that order. bindViews needs rootView, and the other two need the bound views and
 * jobberBean. State 1 enables the next button, which opens InsuranceAuditActivity from the host
 * activity. Any other state hides it, and state 0 also turns the prompt red. onStart makes the
 * window transparent and centred, then sizes it to a share of the screen.
 */
package com.gardarex.employer.content.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.employer.R;
import com.gardarex.employer.bean.InsuranceSubsitutionsModel;
import com.gardarex.employer.bean.Jobber;

public class InsuranceSubsitutionsFragment extends DialogFragment{

    private TextView realNameView;
    private TextView userNameView;
    private TextView promptView;
    private TextView closeView;
    private TextView nextView;

    /**
     * Reads from rootView, so it must run after onCreateView has inflated the layout.
     */
    private void bindViews(){
        realNameView = (TextView) rootView.findViewById(R.id.name1);
        userNameView = (TextView) rootView.findViewById(R.id.name2);
        promptView = (TextView) rootView.findViewById(R.id.name3);
        closeView = (TextView)rootView.findViewById(R.id.close);
        nextView  = (TextView)rootView.findViewById(R.id.next);
    }

    private void bindListeners(){
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InsuranceSubsitutionsFragment.this.dismiss();
            }
        });
        // Only state 1 gets a working next button; any other state hides it.
        if(jobberBean.getState()==1){
            nextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.setClass(getActivity(),InsuranceAuditActivity.class);
                    // InsuranceAuditActivity reads the insured person as "jobber", and "name"/"titleName"
                    Jobber jobber = new Jobber();
                    // The numeric user id is stored as a string in the Jobber passed to the next
                    // screen.
                    jobber.jobberUserId = String.valueOf(jobberBean.getJobber().getUserId());
                    jobber.realName = jobberBean.getJobber().getRealName();
                    intent.putExtra("jobber", jobber);
                    intent.putExtra("name", "");
                    intent.putExtra("titleName", "保单换人");
                    intent.putExtra("policyNumber",policyNumber);
                    // Started through the host activity, so request code 400 and its result go to
                    // the activity's onActivityResult, not to this fragment.
                    getActivity().startActivityForResult(intent, 400);
                    // The dialog closes right after the next screen is launched.
                    InsuranceSubsitutionsFragment.this.dismiss();
                }
            });
        }else{
            nextView.setVisibility(View.GONE);
        }
    }

    private void fillViews(){
        realNameView.setText(jobberBean.getJobber().getRealName());
        userNameView.setText(jobberBean.getJobber().getUserName());
        if(jobberBean.getState()==0){
            // Fully opaque red in ARGB, used only for state 0.
            promptView.setTextColor(0xFFFF0000);
        }
        promptView.setText(jobberBean.getPromptMessage());
    }

    private View rootView;
    private InsuranceSubsitutionsModel.JobberListBean jobberBean;
    private String policyNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        rootView = inflater.inflate(R.layout.fragment_insurance_subsitutions, container);
        Bundle args = getArguments();
        if(args != null){
            Gson gson = new Gson();
            // The rest of onCreateView reads jobberBean, so the arguments must carry an "aa" JSON
            // string.
            jobberBean = gson.fromJson(args.getString("aa"),new TypeToken<InsuranceSubsitutionsModel.JobberListBean>(){}.getType());
            policyNumber = args.getString("policyNumber");
        }
        bindViews();
        bindListeners();
        fillViews();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Window attributes are WindowManager.LayoutParams, so the cast gives access to gravity
        // and window animations.
        ViewGroup.LayoutParams params = window.getAttributes();
        WindowManager.LayoutParams layoutParams=(WindowManager.LayoutParams)params;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The BottomDialog style sets the window's enter and exit animations.
        layoutParams.windowAnimations=R.style.BottomDialog;
        window.setAttributes(layoutParams);

        // 设置宽高
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm1 = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm1);

            // This setLayout replaces the width and height set just above: on a 1080x1920 screen
            // the dialog becomes 756x960 pixels.
            dialog.getWindow().setLayout((int) (dm1.widthPixels * 0.7), (int) (dm1.heightPixels * 0.5));
        }
    }
}
