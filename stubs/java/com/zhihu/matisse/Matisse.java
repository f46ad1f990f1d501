// Stand-in for Matisse's Matisse: from(activity).choose(types)... starts the system picker; obtainResult
// reads the picked uris back, dropping those a filter refuses and any beyond maxSelectable.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.Toast;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    /** Settings of the latest selection, read back by obtainResult. */
    static Spec spec = new Spec();

    private final WeakReference<Activity> activity;

    private Matisse(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return activity.get();
    }

    /** The uris the picker returned (one, or several through the clip data), after the filters. */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // Matisse applies the filters and maxSelectable in its own picker screen as each item is
        // tapped, and returns the selection in an extra. Here the system picker's result is
        // filtered afterwards, so refused or surplus uris are dropped rather than blocked.
        Spec current = spec;
        List<Uri> accepted = new ArrayList<>();
        for (Uri uri : uris) {
            if (current.maxSelectable > 0 && accepted.size() >= current.maxSelectable) {
                break;
            }
            if (current.accepts(uri)) {
                accepted.add(uri);
            }
        }
        return accepted;
    }

    static final class Spec {
        Context context;
        boolean countable;
        int maxSelectable = 1;
        final List<Filter> filters = new ArrayList<>();
        int gridExpectedSize;
        int orientation = -1;
        float thumbnailScale = 0.5f;
        ImageEngine imageEngine;

        boolean accepts(Uri uri) {
            if (context == null || filters.isEmpty()) {
                return true;
            }
            Item item = toItem(uri);
            for (Filter filter : filters) {
                IncapableCause cause = filter.filter(context, item);
                if (cause != null) {
                    // Any cause whose form is not NONE gives a toast here, while Matisse shows a
                    // dialog for the DIALOG form.
                    if (cause.getForm() != IncapableCause.NONE && cause.getMessage() != null) {
                        Toast.makeText(context, cause.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }
            }
            return true;
        }

        private Item toItem(Uri uri) {
            String mimeType = null;
            long size = 0;
            try {
                mimeType = context.getContentResolver().getType(uri);
                Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE},
                        null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst() && !cursor.isNull(0)) {
                            size = cursor.getLong(0);
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } catch (RuntimeException e) {
                // an unreadable uri keeps the defaults
            }
            return new Item(uri, mimeType, size);
        }
    }
}
