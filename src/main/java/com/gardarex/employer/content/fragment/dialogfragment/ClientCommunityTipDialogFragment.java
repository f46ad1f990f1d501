/*
 * Shows a full-screen tip dialog for one community post and lets the user obtain and dial the
 * contact phone number. The post arrives as the serializable "model" argument, and its price and
 * related flag decide both the button label and whether the phone button pays first through
 * ContactPayer. A successful payment, or a free or already-contacted post, leads to one
 * phone-number request. On a 200 result the request marks the post as contacted, notifies the
 * optional ContactSuccessListener, dismisses the dialog and dials the number from the response.
 */
package com.gardarex.employer.content.fragment.dialogfragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.bean.ECommunityModel;
import com.gardarex.employer.content.utils.PhoneUtils2;
import com.gardarex.employer.content.utils.pay.ContactPayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientCommunityTipDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Inflated in onCreateView; initViews looks up the buttons through it, so it must be set
     * before initViews runs.
     */
    private View rootView;
    private TextView phoneButton, backButton, deleteButton;
    /**
     * Read from the "model" argument before initViews; getPrice and getRelated drive both the
     * label and the click flow.
     */
    private ECommunityModel model;
    /**
     * Optional; when it is null a successful contact request skips the notification.
     */
    private ContactSuccessListener listener;

    /**
     * Wires all three buttons to onClick, then builds the phone label through Html.fromHtml.
     * related == 1 always gives the plain already-contacted text, whatever the price. Otherwise
     * the price shows in large red text, for example price 5 becomes "5元", and price 0 shows the
     * free wording instead.
     */
    private void initViews() {
        deleteButton = rootView.findViewById(R.id.delete);
        phoneButton = rootView.findViewById(R.id.into_phone);
        backButton = rootView.findViewById(R.id.go_back);
        deleteButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        String priceTip;
        if (model.getPrice() != 0) {
            if (model.getRelated() != 1) {
                priceTip = "<font color=#ffffff>点这里</font><font color=#ff0000><big>" + model.getPrice() + "元</big></font><font color=#ffffff>电话联系</font>";
            } else {
                priceTip = "已联系过，点击直接拨打";
            }
        } else {
            if (model.getRelated() != 1) {
                priceTip = "<font color=#ffffff>点这里</font><font color=#ff0000><big>免费</big></font><font color=#ffffff>电话联系</font>";
            } else {
                priceTip = "已联系过，点击直接拨打";
            }
        }
        phoneButton.setText(Html.fromHtml(priceTip));
    }

    /**
     * 请求联系电话
     */
    private void requestContactPhone() {
        Map<String, String> body = new HashMap<>();
        // The body sends the post id and the current related flag as text, so a first contact
        // sends "0" and a repeat sends "1".
        body.put("postId", model.getId());
        body.put("related", String.valueOf(model.getRelated()));
        ApiClient.getQueryWithTicketDialog("v1/infomarket/getContactTelephone",
                this,
                body, true, new ApiCallback() {
                    @Override
                    public void requestError(VolleyError error) {
                        // Errors go only to the base callback; nothing is updated and the dialog
                        // stays open.
                        super.requestError(error);
                    }

                    @Override
                    public void requestSuccess(BaseResultVo result) {
                        // Results other than 200 are ignored, leaving the model unchanged and the
                        // dialog showing.
                        if (result.resultCode == 200) {
                            // Only 0 is flipped to 1, so the listener receives a model marked as
                            // contacted and the next dialog shows the direct-dial label.
                            if (model.getRelated() == 0) {
                                model.setRelated(1);
                            }
                            if (listener != null) {
                                listener.onContactSuccess(model);
                            }
                            // The dialog closes before the response is parsed, so a malformed
                            // response still closes it without dialing.
                            dismiss();
                            try {
                                JSONObject jObj = new JSONObject(result.resultData);
                                String phoneNumber = jObj.getString("jobberPhone");
                                PhoneUtils2.call(phoneNumber, getActivity());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, null);
    }

    /**
     * Must be called before the phone request finishes, or onContactSuccess is not delivered.
     */
    public void setListener(ContactSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete:
            case R.id.go_back:
                dismiss();
                break;
            case R.id.into_phone:
                // Free posts and already-contacted posts skip payment; otherwise the number is
                // requested only after a successful payment, and a failed payment leaves the
                // dialog open.
                if (model.getPrice() == 0 || model.getRelated() == 1) {
                    requestContactPhone();
                } else {
                    ContactPayer payer = new ContactPayer(getActivity(),
                            model.getId(),
                            new ContactPayer.PayCallback() {
                                @Override
                                public void onPayResult(boolean isPaidSuccessfully) {
                                    if (isPaidSuccessfully) {
                                        requestContactPhone();
                                    }
                                }
                            });
                    payer.requestPayInfo();
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title feature is requested before the layout is inflated, since window features must
        // be set before content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.dialog_fragment_community_tip, container);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The cast needs a Serializable ECommunityModel stored under "model"; initViews below
            // reads it immediately.
            model = (ECommunityModel) bundle.getSerializable("model");
        }
        initViews();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A transparent background together with MATCH_PARENT width and height lets the layout
        // draw its own full-screen overlay, and BottomDialog sets the enter and exit animation.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.windowAnimations = R.style.BottomDialog;
        window.setAttributes(params);
    }

    /**
     * Called with the updated model after a 200 phone-number response, before the dialog is
     * dismissed.
     */
    public interface ContactSuccessListener {
        void onContactSuccess(ECommunityModel model);
    }
}
