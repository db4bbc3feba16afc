// Stand-in for the runtime's ListView, written from the app's calls: rows of one or two lines,
// each with a value, raising <event>_itemclick(position, value) and _itemlongclick.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
	@Override
	protected ListView createView(Context context) {
		return new ListView(context);
	}

	@Override
	public void innerInitialize(final BA ba, final String eventName) {
		final ListView lv = getObject();
		adapter();
		if (ba.subExists(eventName + "_itemclick"))
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ba.raiseEvent(lv, eventName + "_itemclick", position, adapter().items.get(position)[2]);
				}
			});
		if (ba.subExists(eventName + "_itemlongclick"))
			lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					ba.raiseEvent(lv, eventName + "_itemlongclick", position, adapter().items.get(position)[2]);
					return true;
				}
			});
	}

	/** The rows live in the view's adapter, so every wrapper of the same view sees them. */
	private Rows adapter() {
		if (getObject().getAdapter() instanceof Rows)
			return (Rows) getObject().getAdapter();
		Rows r = new Rows(getObject().getContext());
		getObject().setAdapter(r);
		return r;
	}

	public void AddSingleLine(CharSequence text) {
		AddSingleLine2(text, text.toString());
	}

	public void AddSingleLine2(CharSequence text, Object value) {
		adapter().add(new Object[] {text, null, value});
	}

	public void AddTwoLines(CharSequence text1, CharSequence text2) {
		AddTwoLines2(text1, text2, text1.toString());
	}

	public void AddTwoLines2(CharSequence text1, CharSequence text2, Object value) {
		adapter().add(new Object[] {text1, text2, value});
	}

	public Object GetItem(int index) {
		return adapter().items.get(index)[2];
	}

	public void Clear() {
		adapter().items.clear();
		adapter().notifyDataSetChanged();
	}

	public int getSize() {
		return adapter().items.size();
	}

	public void SetSelection(int position) {
		getObject().setSelection(position);
	}

	public SingleLineLayout getSingleLineLayout() {
		return adapter().single;
	}

	/** How one-line rows look: their Label's text size, color and gravity, and their height. */
	public static class SingleLineLayout {
		public final LabelWrapper Label = new LabelWrapper();
		int itemHeight;

		public int getItemHeight() {
			return itemHeight;
		}

		public void setItemHeight(int height) {
			itemHeight = height;
		}
	}

	/** Each row is {first line, second line or null, value}. */
	private static class Rows extends BaseAdapter {
		final ArrayList<Object[]> items = new ArrayList<Object[]>();
		final SingleLineLayout single = new SingleLineLayout();
		final Context context;

		Rows(Context context) {
			this.context = context;
			TextView proto = new TextView(context);
			proto.setTextSize(18);
			proto.setGravity(Gravity.CENTER_VERTICAL);
			single.Label.setObject(proto);
			single.itemHeight = dip(50);
		}

		int dip(int d) {
			return (int) (d * context.getResources().getDisplayMetrics().density);
		}

		void add(Object[] row) {
			items.add(row);
			notifyDataSetChanged();
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position)[2];
		}

		public long getItemId(int position) {
			return position;
		}

		private TextView line(CharSequence text, float sizePx) {
			TextView proto = single.Label.getObject();
			TextView t = new TextView(context);
			t.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
			t.setTextColor(proto.getTextColors());
			t.setGravity(proto.getGravity());
			t.setTypeface(proto.getTypeface());
			t.setPadding(dip(8), 0, dip(8), 0);
			t.setText(text);
			return t;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Object[] row = items.get(position);
			float size = single.Label.getObject().getTextSize();
			if (row[1] == null) {
				TextView t = line((CharSequence) row[0], size);
				t.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, single.itemHeight));
				return t;
			}
			// In this stub, two-line rows copy the look of the SingleLineLayout's Label, draw
			// their second line at 0.8 of its text size and are always 60 dip high. B4A's ListView
			// instead styles them through its own TwoLinesLayout, which has a separate Label,
			// SecondLabel and ItemHeight.
			LinearLayout l = new LinearLayout(context);
			l.setOrientation(LinearLayout.VERTICAL);
			l.setGravity(Gravity.CENTER_VERTICAL);
			l.addView(line((CharSequence) row[0], size));
			l.addView(line((CharSequence) row[1], size * 0.8f));
			l.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip(60)));
			return l;
		}
	}
}
