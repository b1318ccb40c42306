/*
 * Supplies a two-level expandable list in which each group is a header title string and each child
 * is a TestItem shown by its book name. Children are found by using the group's title from groups
 * as the key into childrenMap, so every title in groups must map to an ArrayList there. Group and
 * child rows inflate their layout only when no recycled view is passed in, and their text is set
 * again on every call.
 */
package com.alberix.revise.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.alberix.revise.database.model.TestItem;
import com.ctet.revise.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ExpandableChapterAdapter extends BaseExpandableListAdapter {
 
    private Context context;
    /**
     * The order of this list fixes the group positions, and getGroupView casts each element to
     * String.
     */
    private List groups; // header titles
    // child items per header title
    private HashMap childrenMap;
 
    public ExpandableChapterAdapter(Context context, List groups,
            HashMap childrenMap) {
        this.context = context;
        this.groups = groups;
        this.childrenMap = childrenMap;
    }
 
    /**
     * The child list is found by the group's title, not by its index, so two groups with equal
     * titles show the same children.
     */
    public  Object getChild(int idxGroup, int idxChild) {
        return ((ArrayList) this.childrenMap.get(this.groups.get(idxGroup)))
                .get(idxChild);
    }
 
    /**
     * The id is the child's index within its group, so ids repeat across groups; hasStableIds
     * returning false tells the list not to rely on them.
     */
    public  long getChildId(int idxGroup, int idxChild) {
        return idxChild;
    }
 
    public  View getChildView(int idxGroup, final int idxChild,
            boolean isLastChild, View convertView, ViewGroup parent) {
 
        // The cast requires every child stored in childrenMap to be a TestItem.
        final String childText = ((TestItem) getChild(idxGroup, idxChild)).getBookName();
 
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row is inflated without a parent, so the layout root's own layout params are not
            // applied.
            convertView =  infalInflater.inflate(
                    R.layout.list_item_expandabel, null);
        }
 
        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);
 
        txtListChild.setText(childText);
        return convertView;
    }
 
    public  int getChildrenCount(int idxGroup) {
 
        // A title with no entry in childrenMap makes get return null, so every group title needs a
        // list, even an empty one.
        return ((ArrayList) this.childrenMap.get(this.groups
                .get(idxGroup))).size();
    }
 
    public Object getGroup(int idxGroup) {
        return this.groups.get(idxGroup);
    }
 
    public int getGroupCount() {
        return this.groups.size();
    }
 
    public long getGroupId(int idxGroup) {
        return idxGroup;
    }
 
    public View getGroupView(int idxGroup, boolean isExpanded, View convertView,
            ViewGroup parent) {
        String headerTitle = (String) getGroup(idxGroup);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }
 
        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        // A null typeface with BOLD gives the default typeface family in bold.
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);
 
        return convertView;
    }
 
    public boolean hasStableIds() {
        return false;
    }
 
    public boolean isChildSelectable(int idxGroup, int idxChildPosition) {
        // Every child row can be selected.
        return true;
    }
}
