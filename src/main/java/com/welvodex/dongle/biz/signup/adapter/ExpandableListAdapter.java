/*
 * Feeds an expandable list whose groups are projects and whose children are competition packages.
 * Every group reports the same package list as its children, because the child count and lookup
 * ignore the group position. Group rows split a full-width parenthesised part of the name into a
 * separate intro line. They show either a price or an arrow, depending on whether the project is a
 * package. Both row methods inflate a new view on each call and ignore convertView, and the
 * setters only swap lists, so callers refresh the view themselves.
 */
package com.welvodex.dongle.biz.signup.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.biz.signup.entity.CompetitionPackageEntity;
import com.welvodex.dongle.biz.signup.entity.ProjectEntity;
import com.welvodex.dongle.common.utils.StringUtil;

import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<ProjectEntity> projectEntities;
    private List<CompetitionPackageEntity> competitionPackageEntities;
    /**
     * Loaded once and used for the price text of both group and child rows.
     */
    private Typeface tf;

    public ExpandableListAdapter(Context context, List<ProjectEntity> projectEntities, List<CompetitionPackageEntity> competitionPackageEntities) {
        tf = Typeface.createFromAsset(context.getAssets(), "fonts/condensed_bold.ttf");
        this.context = context;
        this.projectEntities = projectEntities;
        this.competitionPackageEntities = competitionPackageEntities;
    }

    // 返回分组的总数目
    @Override
    public int getGroupCount() {
        return projectEntities.size();
    }

    // 返回该位置的分组对象
    @Override
    public Object getGroup(int groupPosition) {
        // Returns the Integer 0 instead of a project when there is no project list.
        return projectEntities == null ? 0 : projectEntities.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    // 返回子分组中总共的元素数目
    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group gets the same count because groupPosition is not used; a null package list
        // gives groups with no children.
        return competitionPackageEntities==null?0:competitionPackageEntities.size();
    }

    // 返回该位置的子分组对象
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return competitionPackageEntities.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    // 该参数表示子分组中的元素对象的id是否是稳定的。
    // 该方法与getGroupId()和getChildId()方法的返回值有关
    // 如果getGroupId()与getChildId()方法返回的ID对于同一个对象总是相同的，那么此方法返回true
    @Override
    public boolean hasStableIds() {
        return true;
    }

    // 返回的是每个分组的view
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflated anew on every call, so each row starts from the layout's defaults and no state
        // from an earlier row carries over.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_project_select_item, null);
        RelativeLayout rlProject = (RelativeLayout) view.findViewById(R.id.rl_project_item);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvIntro = (TextView) view.findViewById(R.id.tv_intro);
        ImageView ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
        LinearLayout llCharge = (LinearLayout) view.findViewById(R.id.layout_charge);
        TextView tvCharge = (TextView) view.findViewById(R.id.tv_charge);
        tvCharge.setTypeface(tf);
        ProjectEntity projectEntity = projectEntities.get(groupPosition);

        String name = projectEntity.getName();
        // Only the full-width parenthesis counts. For example, "Run（5km）" splits into "Run" and
        // "5km）"; dropping the last character gives "5km", shown as "(5km)". Any text after a
        // second full-width opening parenthesis is not shown.
        if(name.contains("（")){
            String[] strArr = name.split("\\（");
            String intro = strArr[1].substring(0,strArr[1].length()-1);
            tvName.setText(name.split("\\（")[0]);
            tvIntro.setText("("+intro+")");
        }else {
            tvName.setText(name);
        }

        // For isPackage "0" the fee is shown and the arrow hidden; every other value does the
        // reverse, so only groups that open onto packages show an arrow.
        if (projectEntity.getIsPackage().equals("0")) {
            ivArrow.setVisibility(View.GONE);
            llCharge.setVisibility(View.VISIBLE);
            tvCharge.setText(projectEntity.getMatchMoney());
        } else {
            ivArrow.setVisibility(View.VISIBLE);
            llCharge.setVisibility(View.GONE);
        }

        // Only an expanded group with isPackage "1" gets the highlighted background and up arrow;
        // collapsed groups, and groups with any other value, get the plain background and down
        // arrow.
        if (projectEntity.getIsPackage().equals("1") && isExpanded) {
            rlProject.setBackgroundResource(R.drawable.ic_expand_list_group_y_bg);
            ivArrow.setImageResource(R.drawable.ic_arrow_up);
        } else {
            rlProject.setBackgroundResource(R.drawable.ic_expand_list_group_bg);
            ivArrow.setImageResource(R.drawable.ic_arrow_down);
        }
        return view;
    }

    // 返回的是每组每个孩子的view
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_competition_package_item, null);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvDemand = (TextView) view.findViewById(R.id.tv_demand);
        TextView tvCharge = (TextView) view.findViewById(R.id.tv_charge);
        tvCharge.setTypeface(tf);

        CompetitionPackageEntity packageEntity;
        packageEntity = competitionPackageEntities.get(childPosition);
        tvName.setText(packageEntity.getName());
        // With no people count the demand text stays as the freshly inflated layout has it.
        if (!StringUtil.isEmpty(packageEntity.getPeopleCount())) {
            tvDemand.setText("(" + packageEntity.getPeopleCount() + ")");
        }
        tvCharge.setText(packageEntity.getPrice());

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Only replaces the reference; call notifyDataSetChanged afterwards for the list to show the
     * new data.
     */
    public void setCompetitionPackageEntities(List<CompetitionPackageEntity> competitionPackageEntities) {
        this.competitionPackageEntities = competitionPackageEntities;
    }

    public void setProjectEntities(List<ProjectEntity> projectEntities) {
        this.projectEntities = projectEntities;
    }
}
