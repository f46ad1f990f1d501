/*
 * Connects PersonalInfoActivity to the views of its content. The constructor looks up each
 * required view in source by id, casts it to its declared type and stores it in a field of target.
 * Seven views also get a click listener that forwards to target.onClick, and each of these is kept
 * in a field here so unbind can detach it later. unbind is the one way back: it clears every field
 * it set on target and every listener it added, and it may run only once per binding.
 */
package com.gardarex.jobber.activity.mycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills. It is set to null in unbind, and a second unbind
   * uses that null to detect that it has already run.
   */
  private PersonalInfoActivity target;

  /**
   * This and the six View fields below hold the clickable views, so unbind can remove their
   * listeners even after target's own fields are cleared. The back and check-company views have no
   * field on target at all.
   */
  private View headpicView;

  private View qrcodeView;

  private View nextView;

  private View summaryTextView;

  private View okView;

  private View backView;

  private View checkCompanyView;

  /**
   * Must run on the UI thread. Every lookup is required: an id that is missing from source, or a
   * view of the wrong type, stops construction with an exception. The quoted text passed with each
   * lookup names the field or method in that error message.
   */
  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    // Reused scratch variable for each view that needs both a field and a listener.
    View view;
    target.titleTView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTView'", TextView.class);
    target.step1ImgView = Utils.findRequiredViewAsType(source, R.id.imgv_mycenter_personalInfo_step1, "field 'step1ImgView'", ImageView.class);
    target.edtTxt_mycenter_personalInfo_realname = Utils.findRequiredViewAsType(source, R.id.edtTxt_mycenter_personalInfo_realname, "field 'edtTxt_mycenter_personalInfo_realname'", EditText.class);
    // Views that also receive clicks are found first as a plain View and then cast in a second
    // step, so that the same reference can be stored and given a listener.
    view = Utils.findRequiredView(source, R.id.img_mycenter_personalInfo_headpic, "field 'img_mycenter_personalInfo_headpic' and method 'onClick'");
    target.img_mycenter_personalInfo_headpic = Utils.castView(view, R.id.img_mycenter_personalInfo_headpic, "field 'img_mycenter_personalInfo_headpic'", ImageView.class);
    headpicView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, and passes the rest to
    // doClick. Every listener in this constructor calls the same target.onClick, so the activity
    // tells the views apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Fields with no click handler are found and cast in a single call.
    target.et_mycenter_personalInfo_phonenumber = Utils.findRequiredViewAsType(source, R.id.et_mycenter_personalInfo_phonenumber, "field 'et_mycenter_personalInfo_phonenumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_mycenter_personalInfo_qrcode, "field 'rl_mycenter_personalInfo_qrcode' and method 'onClick'");
    target.rl_mycenter_personalInfo_qrcode = Utils.castView(view, R.id.rl_mycenter_personalInfo_qrcode, "field 'rl_mycenter_personalInfo_qrcode'", RelativeLayout.class);
    qrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgv_mycenter_personalInfo_qrcode = Utils.findRequiredViewAsType(source, R.id.imgv_mycenter_personalInfo_qrcode, "field 'imgv_mycenter_personalInfo_qrcode'", ImageView.class);
    target.tv_mycenter_personalInfo_company_label = Utils.findRequiredViewAsType(source, R.id.tv_mycenter_personalInfo_company_label, "field 'tv_mycenter_personalInfo_company_label'", TextView.class);
    target.tv_mycenter_personalInfo_company = Utils.findRequiredViewAsType(source, R.id.tv_mycenter_personalInfo_company, "field 'tv_mycenter_personalInfo_company'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_mycenter_personalInfo_next, "field 'nextButton' and method 'onClick'");
    target.nextButton = Utils.castView(view, R.id.btn_mycenter_personalInfo_next, "field 'nextButton'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edtTxt_mycenter_personalInfo_age = Utils.findRequiredViewAsType(source, R.id.edtTxt_mycenter_personalInfo_age, "field 'edtTxt_mycenter_personalInfo_age'", EditText.class);
    target.rdoGrp_mycenter_personalInfo_sex = Utils.findRequiredViewAsType(source, R.id.rdoGrp_mycenter_personalInfo_sex, "field 'rdoGrp_mycenter_personalInfo_sex'", RadioGroup.class);
    target.rdoBtn_mycenter_personalInfo_sex_male = Utils.findRequiredViewAsType(source, R.id.rdoBtn_mycenter_personalInfo_sex_male, "field 'rdoBtn_mycenter_personalInfo_sex_male'", RadioButton.class);
    target.rdoBtn_mycenter_personalInfo_sex_female = Utils.findRequiredViewAsType(source, R.id.rdoBtn_mycenter_personalInfo_sex_female, "field 'rdoBtn_mycenter_personalInfo_sex_female'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.edtTxt_mycenter_personalInfo_summaryText, "field 'edtTxt_mycenter_personalInfo_summaryText' and method 'onClick'");
    // Bound as a TextView that also takes clicks, so a tap on it reaches target.onClick like the
    // buttons do.
    target.edtTxt_mycenter_personalInfo_summaryText = Utils.castView(view, R.id.edtTxt_mycenter_personalInfo_summaryText, "field 'edtTxt_mycenter_personalInfo_summaryText'", TextView.class);
    summaryTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_mycenter_personalInfo_introduction_label = Utils.findRequiredViewAsType(source, R.id.tv_mycenter_personalInfo_introduction_label, "field 'tv_mycenter_personalInfo_introduction_label'", TextView.class);
    target.edit_mycenter_personalInfo_serviceTime = Utils.findRequiredViewAsType(source, R.id.edit_mycenter_personalInfo_serviceTime, "field 'edit_mycenter_personalInfo_serviceTime'", EditText.class);
    target.rdoGrp_mycenter_personalInfo_receivingLevel = Utils.findRequiredViewAsType(source, R.id.rdoGrp_mycenter_personalInfo_receivingLevel, "field 'rdoGrp_mycenter_personalInfo_receivingLevel'", RadioGroup.class);
    target.rdoBtn_mycenter_personalInfo_receivingLevel_own = Utils.findRequiredViewAsType(source, R.id.rdoBtn_mycenter_personalInfo_receivingLevel_own, "field 'rdoBtn_mycenter_personalInfo_receivingLevel_own'", RadioButton.class);
    target.rdoBtn_mycenter_personalInfo_receivingLevel_others = Utils.findRequiredViewAsType(source, R.id.rdoBtn_mycenter_personalInfo_receivingLevel_others, "field 'rdoBtn_mycenter_personalInfo_receivingLevel_others'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_mycenter_personalInfo_ok, "field 'btn_mycenter_personalInfo_ok' and method 'onClick'");
    target.btn_mycenter_personalInfo_ok = Utils.castView(view, R.id.btn_mycenter_personalInfo_ok, "field 'btn_mycenter_personalInfo_ok'", Button.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_mycenter_personalInfo_realname_label = Utils.findRequiredViewAsType(source, R.id.tv_mycenter_personalInfo_realname_label, "field 'tv_mycenter_personalInfo_realname_label'", TextView.class);
    target.tv_mycenter_personalInfo_age_label = Utils.findRequiredViewAsType(source, R.id.tv_mycenter_personalInfo_age_label, "field 'tv_mycenter_personalInfo_age_label'", TextView.class);
    target.tv_mycenter_personalInfo_phonenumber_label = Utils.findRequiredViewAsType(source, R.id.tv_mycenter_personalInfo_phonenumber_label, "field 'tv_mycenter_personalInfo_phonenumber_label'", TextView.class);
    target.tv_mycenter_personalInfo_serviceTime_label = Utils.findRequiredViewAsType(source, R.id.tv_mycenter_personalInfo_serviceTime_label, "field 'tv_mycenter_personalInfo_serviceTime_label'", TextView.class);
    target.serviceTime_layout = Utils.findRequiredViewAsType(source, R.id.serviceTime_layout, "field 'serviceTime_layout'", RelativeLayout.class);
    // No type is given here, so line2 is stored as a plain View with no cast.
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.ll_lyout_sex = Utils.findRequiredViewAsType(source, R.id.ll_lyout_sex, "field 'll_lyout_sex'", LinearLayout.class);
    // Only a listener is wanted for this view, so nothing is stored on target. The description
    // therefore names only the method.
    view = Utils.findRequiredView(source, R.id.imgv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern as the back view: click handling only, kept in checkCompanyView so the listener
    // can be removed.
    view = Utils.findRequiredView(source, R.id.btn_mycenter_personalInfo_checkCompany, "method 'onClick'");
    checkCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Callers must invoke it at most once. Subclasses overriding it must call super, as CallSuper
   * marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before any other work. A repeated call then fails
    // fast on the check below instead of clearing things twice.
    PersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned on target is reset to null, including the seven
    // clickable ones, so the activity holds no view references after unbinding.
    target.titleTView = null;
    target.step1ImgView = null;
    target.edtTxt_mycenter_personalInfo_realname = null;
    target.img_mycenter_personalInfo_headpic = null;
    target.et_mycenter_personalInfo_phonenumber = null;
    target.rl_mycenter_personalInfo_qrcode = null;
    target.imgv_mycenter_personalInfo_qrcode = null;
    target.tv_mycenter_personalInfo_company_label = null;
    target.tv_mycenter_personalInfo_company = null;
    target.nextButton = null;
    target.edtTxt_mycenter_personalInfo_age = null;
    target.rdoGrp_mycenter_personalInfo_sex = null;
    target.rdoBtn_mycenter_personalInfo_sex_male = null;
    target.rdoBtn_mycenter_personalInfo_sex_female = null;
    target.edtTxt_mycenter_personalInfo_summaryText = null;
    target.tv_mycenter_personalInfo_introduction_label = null;
    target.edit_mycenter_personalInfo_serviceTime = null;
    target.rdoGrp_mycenter_personalInfo_receivingLevel = null;
    target.rdoBtn_mycenter_personalInfo_receivingLevel_own = null;
    target.rdoBtn_mycenter_personalInfo_receivingLevel_others = null;
    target.btn_mycenter_personalInfo_ok = null;
    target.tv_mycenter_personalInfo_realname_label = null;
    target.tv_mycenter_personalInfo_age_label = null;
    target.tv_mycenter_personalInfo_phonenumber_label = null;
    target.tv_mycenter_personalInfo_serviceTime_label = null;
    target.serviceTime_layout = null;
    target.line2 = null;
    target.ll_lyout_sex = null;

    // Listeners are removed before the references are dropped. Otherwise the views would keep
    // their anonymous listeners, and through them the target.
    headpicView.setOnClickListener(null);
    headpicView = null;
    qrcodeView.setOnClickListener(null);
    qrcodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    summaryTextView.setOnClickListener(null);
    summaryTextView = null;
    okView.setOnClickListener(null);
    okView = null;
    backView.setOnClickListener(null);
    backView = null;
    checkCompanyView.setOnClickListener(null);
    checkCompanyView = null;
  }
}
