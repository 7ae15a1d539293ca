package app.contacts.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import state.SelectionState;

import model.RadioOption;

import r0.B_2;
import r0.Z_2;

public final class RadioOptionAdapter extends B_2 {
    public final ArrayList options;

    public RadioOptionAdapter(ArrayList list) {
        // Copies the list, so later changes to the caller's list do not change the rows.
        this.options = new ArrayList<>(list);
    }

    // number of rows
    @Override
    public final int a() {
        return this.options.size();
    }

    // fills the row at the given position
    @Override
    public final void f(Z_2 holder, int position) {
        RadioRowViewHolder radioRowViewHolder = (RadioRowViewHolder) holder;
        // Snapshot of the chosen position; the click listener reads the current one when clicked.
        int[] selectedPosition = {SelectionState.selectedOptionPosition};
        RadioOption radioOption = (RadioOption) this.options.get(position);
        radioRowViewHolder.nameView.setText(radioOption.label);
        int iconRes = radioOption.iconRes;
        // -1 means the option has no icon; a fixed fallback image is shown instead.
        if (iconRes == -1) {
            iconRes = 2131230863;
        }
        radioRowViewHolder.photoView.setImageResource(iconRes);
        if (selectedPosition[0] == position) {
            radioRowViewHolder.radioButton.setChecked(true);
            // Filling the chosen row records its option as SelectionState.selectedOption.
            SelectionState.selectedOption = radioOption;
        } else {
            radioRowViewHolder.radioButton.setChecked(false);
        }
        radioRowViewHolder.a.setOnClickListener(new SelectionClickListener(this, selectedPosition, position, 0));
    }

    // creates a row holder
    @Override
    public final Z_2 g(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131492920, viewGroup, false);
        RadioRowViewHolder radioRowViewHolder = new RadioRowViewHolder(view);
        radioRowViewHolder.nameView = (TextView) view.findViewById(2131296667);
        radioRowViewHolder.photoView = (ImageView) view.findViewById(2131296666);
        radioRowViewHolder.radioButton = (RadioButton) view.findViewById(2131296668);
        return radioRowViewHolder;
    }
}
