/*
 * Binds each city of the province now shown to a checkbox row, and writes the user's taps back
 * into the shared city beans. The list is the same list object the fragment built, so the checked
 * flags set here are the ones the fragment later counts and submits. The row whose name is the
 * literal "全部" acts as a select-all entry. checked() keeps that row in step with the other rows.
 * After each real tap, the listener's onCity lets the fragment refresh the province counts.
 */
package com.melrilio.autotradercloud.widget.citymulti;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.market.bean.PrecisionMarketingCityBean;
import com.melrilio.autotradercloud.user.model.UserModel;

import java.util.List;

public class CityMultiSelectCityAdapter extends BaseAdapter {

    private Context mContext;
    private List<PrecisionMarketingCityBean> list;
    private CityMultiSelectView.CityMultiSelectViewListener mListener;
    /**
     * City id of the dealer, read once in the constructor; a tap on the select-all row never
     * changes this city's checked flag.
     */
    private int                                             userCityId;

    public CityMultiSelectCityAdapter(Context mContext, CityMultiSelectView.CityMultiSelectViewListener listener) {
        this.mContext = mContext;
        this.mListener = listener;
        userCityId = UserModel.getDealerInfo().getCid();
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public PrecisionMarketingCityBean getItem(int position) {
        // A position out of range gives null, which setData skips, so the row is left unbound.
        if (list != null && list.size() > position) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_multi_select_city, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setData(getItem(position));
        return convertView;
    }

    public void setList(List<PrecisionMarketingCityBean> list) {
        this.list = list;
    }

    public class ViewHolder {

        private CheckBox mCheckBox;

        public ViewHolder(View convertView) {
            mCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox);
        }

        public void setData(final PrecisionMarketingCityBean bean) {
            if (bean != null) {

                if (userCityId == bean.getCI()) {
                    mCheckBox.setEnabled(false);
                } else {
                    mCheckBox.setEnabled(true);
                }

                mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // setChecked below also fires this listener while a row is being rebound.
                        // isPressed() is false then, so only a real tap updates the beans and
                        // notifies the fragment.
                        if (buttonView.isPressed()) {
                            checked(bean, isChecked);
                            if (mListener != null) {
                                mListener.onCity(bean);
                            }
                        }
                    }
                });

                // The listener is replaced before the state is applied, so a recycled checkbox
                // never passes this row's value to the previous row's listener.
                mCheckBox.setChecked(bean.isChecked());
                mCheckBox.setText(bean.getCN());
                // The enabled state ends up as the bean's own flag, which the fragment sets from
                // its set of disabled cities.
                mCheckBox.setEnabled(bean.isEnable());
            }
        }

        private void checked(PrecisionMarketingCityBean bean, boolean isChecked) {
            if (bean != null) {
                // A tap on the select-all row copies its new state to every non-null, enabled city
                // except the dealer's city. The select-all row itself is included when it passes
                // the same test.
                boolean isAll = "全部".equals(bean.getCN());
                if (isAll) {
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            PrecisionMarketingCityBean marketingCityBean = list.get(i);
                            if (marketingCityBean != null && marketingCityBean.getCI()!=userCityId && list.get(i).isEnable()) {
                                list.get(i).setChecked(isChecked);
                            }
                        }
                    }
                } else {
                    bean.setChecked(isChecked);
                    if (list != null) {
                        // Counts the checked real cities (id above 0) so the select-all row can
                        // follow them. With a select-all row plus 4 cities (size 5), checking the
                        // fourth city gives 4 == 5 - 1, which checks the select-all row;
                        // unchecking any city unchecks it.
                        int checkedSize = 0;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getCI() > 0 && list.get(i).isChecked()) {
                                checkedSize += 1;
                            }
                        }
                        if (list.get(0).getCI() == 0) {
                            list.get(0).setChecked( checkedSize != list.size() -1  ? false : true);
                        }
                    }
                }
                // Redraws every row, because one tap can change the select-all row or all of the
                // rows.
                notifyDataSetChanged();
            }
        }
    }
}
