/*
 * Builds a transparent-background dialog holding the loading layout, shows it at once and returns
 * it so the caller can dismiss it when its request ends, as JobRecommendLoader and LocationHelper
 * do.
 */
package com.gardarex.employer.content.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.gardarex.employer.R;

/**
 * 产生加载数据的dialog
 */

public class LoadingDialogUtil {

    public static Dialog showLoadingDialog (Context context) {
        final Dialog loadingDialog = new Dialog( context, R.style.dialog_bgTransparent);
        // Only outside touches are blocked; cancelability through the back key is left at the
        // Dialog default.
        loadingDialog.setCanceledOnTouchOutside( false );
        //将xml转为一个view
        LayoutInflater inflater =  (LayoutInflater ) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View layout = inflater.inflate( R.layout.dialog_loading,
                null );
        loadingDialog.setContentView(layout);

        loadingDialog.show();
        return  loadingDialog;
    }

}
