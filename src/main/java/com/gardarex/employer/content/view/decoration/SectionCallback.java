package com.gardarex.employer.content.view.decoration;

import android.view.View;

/**
 * Supplies the group of each adapter position to SectionDecoration. Consecutive positions with the
 * same group name share one header; a null name means the position has no header.
 */
public interface SectionCallback {

    String getGroupName(int position);

    /**
     * The header view for the group that starts at position (or null for none).
     */
    View getGroupView(int position);
}
