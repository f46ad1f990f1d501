package com.gardarex.employer.content.utils.dialog.listener;

import android.view.View;

import com.gardarex.employer.content.utils.dialog.TDialog;
import com.gardarex.employer.content.utils.dialog.base.DialogViewHolder;

/**
 * Receives clicks on the views a TDialog was told to watch (its click view ids).
 */
public interface DialogViewClickListener {
    void onViewClick(DialogViewHolder viewHolder, View view, TDialog dialog);
}
