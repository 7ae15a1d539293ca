/*
 * Shows a list of RadioOption rows as a single-choice list. The chosen position lives in the
 * static SelectionState.selectedOptionPosition rather than in the adapter. Binding checks the
 * radio button of the row at that position and records its option in
 * SelectionState.selectedOption. A click on a row goes through SelectionClickListener, which
 * stores the new position and refreshes the old and new rows.
 */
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

import androidx.recyclerview.widget.RecyclerView;

public final class RadioOptionAdapter extends RecyclerView.Adapter {
    public final ArrayList options;

    public RadioOptionAdapter(ArrayList list) {
        // Copies the given list, so later changes to the caller's list do not reach this adapter.
        this.options = new ArrayList<>(list);
    }

    // number of rows
    @Override
    public final int getItemCount() {
        return this.options.size();
    }

    // fills the row at the given position
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RadioRowViewHolder radioRowViewHolder = (RadioRowViewHolder) holder;
        // Snapshot of the chosen position; the click listener reads the current one when clicked.
        int[] selectedPosition = {SelectionState.selectedOptionPosition};
        RadioOption radioOption = (RadioOption) this.options.get(position);
        radioRowViewHolder.nameView.setText(radioOption.label);
        int iconRes = radioOption.iconRes;
        // An icon of -1 means none was given and falls back to a fixed drawable.
        if (iconRes == -1) {
            iconRes = 2131230863;
        }
        radioRowViewHolder.photoView.setImageResource(iconRes);
        if (selectedPosition[0] == position) {
            radioRowViewHolder.radioButton.setChecked(true);
            // selectedOption is set only when the chosen row is bound, so it follows a new
            // position once that row is shown again.
            SelectionState.selectedOption = radioOption;
        } else {
            // Reused holders are unchecked explicitly so they do not keep an earlier row's check.
            radioRowViewHolder.radioButton.setChecked(false);
        }
        radioRowViewHolder.itemView.setOnClickListener(new SelectionClickListener(this, selectedPosition, position, 0));
    }

    // creates a row holder
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131492920, viewGroup, false);
        RadioRowViewHolder radioRowViewHolder = new RadioRowViewHolder(view);
        radioRowViewHolder.nameView = (TextView) view.findViewById(2131296667);
        radioRowViewHolder.photoView = (ImageView) view.findViewById(2131296666);
        radioRowViewHolder.radioButton = (RadioButton) view.findViewById(2131296668);
        return radioRowViewHolder;
    }
}
