/*
 * Shows the employer details of a UserOrder passed in the arguments under "userOrder".
 * onViewCreated copies the order's employer fields into the injected text views, adding units, and
 * hides three family rows when serviceWay is "2".
 */
package com.gardarex.employer.content.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.jobber.bean.UserOrder;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ServerEmployerDetialInfoFragment extends Fragment {

	@ViewInject(R.id.order_employer_name)
	private TextView employerNameText;
	@ViewInject(R.id.order_employer_sex)
	private TextView employerSexText;
	@ViewInject(R.id.order_employer_age)
	private TextView employerAgeText;
	@ViewInject(R.id.order_employer_family_area)
	private TextView familyAreaText;
	@ViewInject(R.id.order_employer_family_marry_state)
	private TextView marryStateText;
	@ViewInject(R.id.order_employer_family_number)
	private TextView familyNumberText;
	@ViewInject(R.id.order_employer_phone_number)
	private TextView employerPhoneText;
	@ViewInject(R.id.rv_employer_detail_info_family_area)
	private RelativeLayout  familyAreaRow;
	@ViewInject(R.id.rv_employer_detail_info_family_marry_state)
	private RelativeLayout  marryStateRow;
	@ViewInject(R.id.rv_employer_detail_info_family_number)
	private RelativeLayout  familyNumberRow;
	@Override
	public View onCreateView(LayoutInflater inflater,
								ViewGroup container, Bundle savedInstanceState) {
		View viewUserOrderList = inflater.inflate(
				R.layout.jobber_fragment_employer_detial_info, container, false);
		return viewUserOrderList;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		com.lidroid.xutils.ViewUtils.inject(this, getView());
		// Precondition: the fragment must be created with arguments holding a Serializable
		// UserOrder under this key, or this line throws.
		UserOrder userOrder = ((UserOrder)getArguments().getSerializable("userOrder"));
		String employerName = userOrder.employerContactPerson;
		String employerAge = userOrder.employerAge;
		String employerSex = userOrder.employerSex;
		String employerMarryState = userOrder.employerMarriageStatus;
		String employerFamilyNumber = userOrder.employerFamilyNumber;
		String employerFamilyArea = userOrder.employerFamilyArea;
		String phoneNumber = userOrder.employerPhoneNumber;

		employerNameText.setText(employerName);
		employerSexText.setText(employerSex);
		// An empty age shows nothing instead of a bare unit. "35" becomes "35岁", but a null age
		// becomes "null岁", because "".equals(null) is false.
		employerAgeText.setText(""
				.equals(employerAge) ? "" : employerAge + "岁");
		employerPhoneText.setText(phoneNumber);
		marryStateText.setText(employerMarryState);
		// Area gets the 平米 suffix, so "90" becomes "90平米". Empty stays empty.
		familyAreaText.setText("".equals(employerFamilyArea) ? "" :
				(employerFamilyArea + "平米"));
		// The member count gets the 人 suffix, so "3" becomes "3人".
		familyNumberText.setText(""
				.equals(employerFamilyNumber) ? "" : employerFamilyNumber + "人");
		String empId = userOrder.serviceWay;
		// When serviceWay is "2", the area, marriage and family-size rows are hidden. Their text
		// views were still filled above.
		if("2".equals(empId)){
			familyAreaRow.setVisibility(View.GONE);
			marryStateRow.setVisibility(View.GONE);
			familyNumberRow.setVisibility(View.GONE);
		}


	}

}
