/*
 * Supplies the rows of a settings menu list, one per SettingItem built once in the constructor
 * from the account type, purchase tier and locale. getView rebuilds each row from scratch and
 * reads the current cycle type from the application model, so a cycle-type change only needs
 * notifyDataSetChanged, which both onCycleTypeChanged and refresh call. The account row also shows
 * a link status, read from AccountPreferences on every bind.
 */
package com.dorsanex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorsanex.DrawableRes;
import com.dorsanex.IdRes;
import com.dorsanex.LayoutRes;
import com.dorsanex.MainApplication;
import com.dorsanex.preferences.AccountPreferences;
import com.dorsanex.model.AppModel;
import com.dorsanex.settings.CycleType;
import com.dorsanex.settings.SettingItem;
import com.dorsanex.util.AccountProvider;
import com.dorsanex.util.ChangeListener;

/**
 * One row per SettingItem. The set is fixed at construction from the account type, purchase tier
 * and locale.
 */
public class AccountTypeAdapter extends BaseAdapter implements ChangeListener {
    private Context context;
    private SettingItem[] settingItems;

    public AccountTypeAdapter(Context context) {
        super();
        this.context = context;
        // The menu array is built only here; neither refresh nor onCycleTypeChanged rebuilds it,
        // so a change of account type, tier or locale is not shown until a new adapter is made.
        settingItems = SettingItem.buildMenu(
                AccountProvider.getAccountType(context),
                AccountProvider.getPurchaseTier(context),
                context.getResources().getConfiguration().locale.toString());
    }

    @Override
    public void onCycleTypeChanged(CycleType type) {
        // There is no state to update, because getView reads the cycle type from the model on each
        // bind, so a redraw is enough.
        notifyDataSetChanged();
    }

    protected AppModel getModel() {
        return ((MainApplication) context.getApplicationContext()).getModel();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return settingItems.length;
    }

    @Override
    public Object getItem(int position) {
        return settingItems[position];
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids because the item array does not change after construction.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read per bind, so the icon and its background follow the model's current cycle type.
        CycleType cycleType = getModel().getCycleType();
        SettingItem item = settingItems[position];
        LayoutInflater layoutInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup view = (ViewGroup) layoutInflater.inflate(
                LayoutRes.setting_list_item, null);
        ImageView icon = (ImageView) view
                .findViewById(IdRes.setting_icon);
        icon.setImageResource(item.getIcon(cycleType));
        icon.setBackgroundResource(cycleType.getBackgroundResource());
        TextView title = (TextView) view.findViewById(IdRes.setting_title);
        title.setText(item.getTitle(context));
        TextView subTitle = (TextView) view.findViewById(IdRes.setting_subtitle);
        if (item.getSubtitle(context) != null) {
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(item.getSubtitle(context));
        } else {
            subTitle.setVisibility(View.GONE);
        }
        ImageView status = (ImageView) view
                .findViewById(IdRes.setting_status);
        if (item.equals(SettingItem.ACCOUNT)) {
            status.setVisibility(View.VISIBLE);
            AccountPreferences preferences = new AccountPreferences(context);
            // An empty stored account name counts as not linked and gives the orange missing icon;
            // any other name gives the green linked icon.
            if (preferences.getAccountName().length() == 0) {
                status.setImageResource(DrawableRes.ic_account_missing);
                status.setColorFilter(ContextCompat.getColor(context,
                        android.R.color.holo_orange_dark));
            } else {
                status.setImageResource(DrawableRes.ic_account_linked);
                status.setColorFilter(ContextCompat.getColor(context,
                        android.R.color.holo_green_dark));
            }
        } else
            status.setVisibility(View.GONE);
        return view;
    }
}
