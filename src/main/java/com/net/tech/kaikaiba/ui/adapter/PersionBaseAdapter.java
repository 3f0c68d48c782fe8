/*
 * Shows one member's profile as a list with a single row. The adapter reports one item. When the
 * list asks for a view and has none to recycle, it inflates the profile layout, caches its text
 * views in a ViewHolder and fills them from the MemberDetails given to the constructor. The
 * profile is read only at that moment. A recycled view comes back with the text it already holds.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.MemberDetails;

public class PersionBaseAdapter extends BaseAdapter  {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Must be non-null before the first getView call, because its getters are called there without
     * any check.
     */
    private MemberDetails data;//个人详情信息


    public PersionBaseAdapter(Context context, MemberDetails data) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }


    @Override
    public int getCount() {
        // The whole profile is one row, so getView never looks at position.
        return 1;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position number, not the profile, so the single row gives 0 here.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is filled either from a new inflation or from the tag of a recycled view.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The layout is inflated with a null parent, so the layout parameters on its XML root
            // are not resolved against the list.
            convertView = inflater.inflate(R.layout.activity_persion_page1, null);
            holder.gender_txt = (TextView) convertView.findViewById(R.id.gender_txt);
            holder.edit_me_birthday_txt = (TextView) convertView.findViewById(R.id.edit_me_birthday_txt);
            holder.edit_me_zodiac_txt = (TextView) convertView.findViewById(R.id.edit_me_zodiac_txt);
            holder.edit_me_age_txt = (TextView) convertView.findViewById(R.id.edit_me_age_txt);
            holder.edit_me_constellation_txt = (TextView) convertView.findViewById(R.id.edit_me_constellation_txt);
            holder.edit_me_blood_type_txt = (TextView) convertView.findViewById(R.id.edit_me_blood_type_txt);
            holder.edit_me_birth_place_txt = (TextView) convertView.findViewById(R.id.edit_me_birth_place_txt);
            holder.edit_me_education_txt = (TextView) convertView.findViewById(R.id.edit_me_education_txt);
            holder.edit_me_occupation_txt = (TextView) convertView.findViewById(R.id.edit_me_occupation_txt);
            holder.edit_me_income_txt = (TextView) convertView.findViewById(R.id.edit_me_income_txt);
            holder.edit_me_car_house_txt = (TextView) convertView.findViewById(R.id.edit_me_car_house_txt);
            holder.edit_me_single_txt = (TextView) convertView.findViewById(R.id.edit_me_single_txt);
            holder.edit_me_smoke_txt = (TextView) convertView.findViewById(R.id.edit_me_smoke_txt);
            holder.edit_me_faith_txt = (TextView) convertView.findViewById(R.id.edit_me_faith_txt);
            holder.edit_me_figure_txt = (TextView) convertView.findViewById(R.id.edit_me_figure_txt);
            holder.edit_me_interest_txt = (TextView) convertView.findViewById(R.id.edit_me_interest_txt);
            holder.edit_me_lable_txt = (TextView) convertView.findViewById(R.id.edit_me_lable_txt);
            // Storing the holder as the tag lets a recycled view hand back its text views later
            // without a second round of findViewById lookups.
            convertView.setTag(holder);

            // Gender comes as a code string. "0" shows 男 and "1" shows 女. Any other value, such as
            // "2" or "", clears the text. The call on getGender() throws if the gender is null.
            if (data.getGender().equals("0")) {
                holder.gender_txt.setText("男");
            } else if (data.getGender().equals("1")) {
                holder.gender_txt.setText("女");
            } else {
                holder.gender_txt.setText("");
            }
            // Each remaining field is copied straight from its getter with no formatting.
            // Occupation comes from getProfessional and marital status from getMaritalStatus.
            holder.edit_me_birthday_txt.setText(data.getBirthday());
            holder.edit_me_zodiac_txt.setText(data.getZodiac());
            holder.edit_me_age_txt.setText(data.getAge());
            holder.edit_me_constellation_txt.setText(data.getConstellation());
            holder.edit_me_blood_type_txt.setText(data.getBloodType());
            holder.edit_me_birth_place_txt.setText(data.getBirthPlace());
            holder.edit_me_education_txt.setText(data.getEducation());
            holder.edit_me_occupation_txt.setText(data.getProfessional());
            holder.edit_me_income_txt.setText(data.getMonthIncome());
            holder.edit_me_car_house_txt.setText(data.getHaveCarHouse());
            holder.edit_me_single_txt.setText(data.getMaritalStatus());
            holder.edit_me_smoke_txt.setText(data.getSmoke());
            holder.edit_me_faith_txt.setText(data.getReligion());
            holder.edit_me_figure_txt.setText(data.getFigureDescr());
            holder.edit_me_interest_txt.setText(data.getInterest());
            holder.edit_me_lable_txt.setText(data.getLabel());

        } else {
            // On a recycled view only the holder is fetched, and no field is set again, so the row
            // keeps the values from when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * 个人页面显示
     */
    class ViewHolder {
        /**
         * Holds the gender label chosen from the code mapping in getView, not the raw code.
         */
        TextView gender_txt;
        TextView edit_me_birthday_txt;//出生年月
        TextView edit_me_zodiac_txt;//生肖
        TextView edit_me_age_txt;//年龄
        TextView edit_me_constellation_txt;//星座
        TextView edit_me_blood_type_txt;//血型
        TextView edit_me_birth_place_txt;//家乡
        TextView edit_me_education_txt;//教育程度
        TextView edit_me_occupation_txt;//职业
        TextView edit_me_income_txt;//收入
        TextView edit_me_car_house_txt;//车房
        TextView edit_me_single_txt;//婚育状况
        TextView edit_me_smoke_txt;//抽烟喝酒
        TextView edit_me_faith_txt;//信仰
        TextView edit_me_figure_txt;//形体描述
        TextView edit_me_interest_txt;//兴趣爱好
        TextView edit_me_lable_txt;//个人标签

    }
}
