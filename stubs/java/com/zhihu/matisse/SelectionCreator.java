// Stand-in for Matisse's SelectionCreator: collects the selection settings and starts the system image
// picker (ACTION_GET_CONTENT, several items allowed when more than one may be chosen).
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionCreator {
    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
        Matisse.spec = new Matisse.Spec();
        Matisse.spec.context = matisse.getActivity() == null ? null : matisse.getActivity().getApplicationContext();
    }

    public SelectionCreator countable(boolean countable) {
        Matisse.spec.countable = countable;
        return this;
    }

    /**
     * This stub takes any value, unlike Matisse, which throws IllegalArgumentException when
     * maxSelectable is below one.
     */
    public SelectionCreator maxSelectable(int maxSelectable) {
        Matisse.spec.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        Matisse.spec.filters.add(filter);
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        Matisse.spec.gridExpectedSize = size;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        Matisse.spec.orientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        Matisse.spec.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        Matisse.spec.imageEngine = imageEngine;
        return this;
    }

    public void forResult(int requestCode) {
        Activity activity = matisse.getActivity();
        if (activity == null) {
            return;
        }
        List<String> types = new ArrayList<>();
        for (MimeType type : mimeTypes) {
            types.add(type.getMimeTypeName());
        }
        // This stub opens the system picker, unlike Matisse, which starts its own picker activity.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, Matisse.spec.maxSelectable > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
