/*
 * Binds a list of saved login IDs to rows of a RecyclerView. The list is held by reference, so a
 * caller that changes it must notify the adapter itself. Both clickable views of a row share one
 * click handler, which passes the ID, its current position and the view clicked to the listener,
 * leaving it to tell the ID from its clear button.
 */
package com.ti2.okitoki.ui.join;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ti2.realtalk.R;

import java.util.List;

/**
 * The saved login IDs under the login screen's ID field: each row shows an ID and its clear button,
 * and hands a tap on either to the listener.
 */
public class IDHistoryRowAdapter extends RecyclerView.Adapter<IDHistoryRowAdapter.ViewHolder> {
  private final Context context;
  private final RecyclerView recyclerView;
  private final IDHistoryRecyclerListener listener;
  private final List<String> items;

  public IDHistoryRowAdapter(Context context, RecyclerView recyclerView, IDHistoryRecyclerListener listener, List<String> items) {
    this.context = context;
    this.recyclerView = recyclerView;
    this.listener = listener;
    this.items = items;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_id_history, parent, false));
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, int position) {
    holder.idText.setText(items.get(position));
    // The position is read at click time rather than taken from the bound position, because rows
    // can shift after an ID is removed; NO_POSITION, as for a row being removed, is ignored, as is
    // a missing listener.
    View.OnClickListener onClick = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        int index = holder.getAdapterPosition();
        if (index != RecyclerView.NO_POSITION && listener != null) {
          listener.onClick(items.get(index), index, view);
        }
      }
    };
    holder.idText.setOnClickListener(onClick);
    holder.clearButton.setOnClickListener(onClick);
  }

  @Override
  public int getItemCount() {
    // A null list shows no rows.
    return items == null ? 0 : items.size();
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    final TextView idText;
    final ImageView clearButton;

    ViewHolder(View view) {
      super(view);
      idText = view.findViewById(R.id.tv_login_id_list);
      clearButton = view.findViewById(R.id.iv_select_account_clear);
    }
  }
}
