/*
 * Two-level category picker in a popup. The first list shows the map's keys with an "all" entry
 * put in front. Choosing a first-level name fills the second list with its own "all" entry
 * followed by that group's subject names. Every final choice goes through choose, which passes an
 * id and a display name to the listener and dismisses.
 */
package com.talrivel.xuedu.widget;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.entity.VocationNewEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 分类选择：左边一级分类，右边其下的二级分类；"全部"为不限分类（id 0），一级分类下的"全部"为整个一级分类
 */
public class ClassificationPop extends BasePopupWindow {
    private OnSubjectItemClickListener listener;

    public ClassificationPop(Context context, HashMap<String, List<VocationNewEntity.chilllBean>> datas, String type) {
        super(context);
        // The top label is the all_course string followed by 直播 when type is "live" and by 课程
        // otherwise.
        String all = context.getString(R.string.all_course) + ("live".equals(type) ? "直播" : "课程");
        // First-level names follow the HashMap's key iteration order, which is neither sorted nor
        // insertion order.
        List<String> firstNames = new ArrayList<>(datas.keySet());
        firstNames.add(0, all);
        ListView first = (ListView) findViewById(R.id.classification_first);
        ListView second = (ListView) findViewById(R.id.classification_second);
        first.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1, firstNames));
        first.setOnItemClickListener((parent, view, position, id) -> {
            // Position 0 is the inserted "all" entry, so it reports id 0 straight away without
            // opening a second level.
            if (position == 0) {
                choose(0, all);
                return;
            }
            String name = firstNames.get(position);
            // Position 0 has already been handled, so any other position maps directly to a map
            // key; for example, position 2 is the second key in firstNames.
            List<VocationNewEntity.chilllBean> children = datas.get(name);
            List<String> names = new ArrayList<>();
            names.add(context.getString(R.string.all_course));
            for (VocationNewEntity.chilllBean child : children) {
                names.add(child.getSubjectName());
            }
            second.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
            // Second-level index 0 is the "all" entry, so subject i sits at index i + 1, which is
            // why index - 1 is used.
            second.setOnItemClickListener((p, v, index, i) -> {
                if (index == 0) {
                    // For "all of this group", the id comes from the first child's parentId and
                    // the name is the group name. An empty group reports nothing, and the popup
                    // stays open.
                    if (!children.isEmpty()) {
                        choose(children.get(0).getParentId(), name);
                    }
                } else {
                    choose(children.get(index - 1).getId(), children.get(index - 1).getSubjectName());
                }
            });
        });
    }

    private void choose(int id, String name) {
        if (listener != null) {
            listener.onSubjectItemClick(id, name);
        }
        dismiss();
    }

    @Override
    protected View onCreatePopupView() {
        return createPopupById(R.layout.pop_classification);
    }

    public void setOnSubjectItemClickListener(OnSubjectItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnSubjectItemClickListener {
        void onSubjectItemClick(int id, String name);
    }
}
