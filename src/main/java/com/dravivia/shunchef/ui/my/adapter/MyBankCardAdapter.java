/*
 * Fills item_bank_card rows with a bank name, a branch and a masked card number. The unbind
 * button's visibility is fixed at construction. Taps on that button are reported through the base
 * adapter's child-click listener.
 */
package com.dravivia.shunchef.ui.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.my.bean.BankCardBean;

public class MyBankCardAdapter  extends BaseQuickAdapter<BankCardBean,BaseViewHolder> {
    /**
     * Chosen once in the constructor, it applies to every row.
     */
    boolean showUnBand=false;
    public MyBankCardAdapter(boolean show){
        super(R.layout.item_bank_card);
        this.showUnBand=show;
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCardBean item) {
        helper.setText(R.id.tv_bank_name,item.getBank_name());
        helper.setText(R.id.tv_bank_info,item.getSub_branch());
        if(item.getCardno()!=null){
            // Only the last four digits are kept after "****". For example, "6222021234567890"
            // gives "****7890". A card number of four or fewer characters, like "123", is shown
            // whole as "****123".
            helper.setText(R.id.bank_card_simple_code, "****"+(item.getCardno().length() > 4 ? item.getCardno().substring(item.getCardno().length() - 4, item.getCardno().length()) : item.getCardno()));
        }else {
            // A null card number shows just "****".
            helper.setText(R.id.bank_card_simple_code, "****");
        }
        helper.setVisible(R.id.tv_unband,showUnBand);
        // Registering the id lets the owning screen's item-child click listener receive unbind
        // taps, even while the button is hidden.
        helper.addOnClickListener(R.id.tv_unband);
    }
}
