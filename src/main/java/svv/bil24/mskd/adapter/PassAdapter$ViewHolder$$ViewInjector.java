/*
 * Wires the five text views of a pass row holder (date, seat info, ticket id, status, description)
 * to their ids in the row layout, and releases them on reset.
 */
package svv.bil24.mskd.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import svv.bil24.qr.R;

public class PassAdapter$ViewHolder$$ViewInjector {
  /**
   * Each view is looked up by id in source and cast to TextView; findRequiredView raises an error
   * naming the field when one is missing, so the layout must contain all five ids.
   */
  public static void inject(ButterKnife.Finder finder, final svv.bil24.mskd.adapter.PassAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.passAdapterTVDate, "field 'tvDate'");
    target.tvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.passAdapterTVSeatInfo, "field 'tvSeatInfo'");
    target.tvSeatInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.passAdapterTVticketId, "field 'tvTicketId'");
    target.tvTicketId = (TextView) view;
    view = finder.findRequiredView(source, R.id.passAdapterTVStatus, "field 'tvStatus'");
    target.tvStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.passAdapterTVDescription, "field 'tvDescription'");
    target.tvDescription = (TextView) view;
  }

  /**
   * Nulling every field leaves the holder with no references to the row's views.
   */
  public static void reset(svv.bil24.mskd.adapter.PassAdapter.ViewHolder target) {
    target.tvDate = null;
    target.tvSeatInfo = null;
    target.tvTicketId = null;
    target.tvStatus = null;
    target.tvDescription = null;
  }
}
