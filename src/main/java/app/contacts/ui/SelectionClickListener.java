package app.contacts.ui;

import android.view.View;

import state.SelectionState;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ids[0] is the selected position when the clicked row was bound, not necessarily the current one,
 * so the previous choice is read from SelectionState when the row is clicked.
 */
public final class SelectionClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final int[] ids;
    public final int kind;
    public final int position;

    public SelectionClickListener(RecyclerView.Adapter adapter, int[] ids, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.ids = ids;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // stores the new choice and refreshes the rows of the old and the new one
        switch (this.kind) {
            case 0:
                RadioOptionAdapter radioOptionAdapter = (RadioOptionAdapter) this.adapter;
                radioOptionAdapter.getClass();
                int previous = SelectionState.selectedOptionPosition;
                // E.g. with row 2 chosen, a click on row 5 stores 5 and refreshes rows 2 and 5.
                int current = SelectionState.selectedOptionPosition = this.position;
                radioOptionAdapter.notifyItemChanged(previous);
                // Refreshing the new row makes its fill record the chosen item in SelectionState.
                radioOptionAdapter.notifyItemChanged(current);
                return;
            default:
                SelectableListAdapter selectableListAdapter = (SelectableListAdapter) this.adapter;
                selectableListAdapter.getClass();
                int previousContact = SelectionState.selectedContactPosition;
                int currentContact = SelectionState.selectedContactPosition = this.position;
                selectableListAdapter.notifyItemChanged(previousContact);
                selectableListAdapter.notifyItemChanged(currentContact);
                return;
        }
    }
}
