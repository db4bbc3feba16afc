// Stand-in for the runtime's Spinner, written from the app's calls: a list of strings that raises
// <event>_itemclick(position, value) when the user picks an item (not when the code selects one).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.ArrayList;

public class SpinnerWrapper extends ViewWrapper<Spinner> implements LayoutBuilder.DesignerTextSizeMethod {
	@Override
	protected Spinner createView(Context context) {
		return new Spinner(context, Spinner.MODE_DROPDOWN);
	}

	@Override
	public void innerInitialize(final BA ba, final String eventName) {
		final Items items = items();
		if (ba.subExists(eventName + "_itemclick"))
			getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					if (position == items.shown)
						return;
					items.shown = position;
					ba.raiseEvent(parent, eventName + "_itemclick", position, items.list.get(position));
				}

				public void onNothingSelected(AdapterView<?> parent) {
					items.shown = -1;
				}
			});
	}

	/** The items live in the view's adapter, so every wrapper of the same view sees them. */
	private Items items() {
		if (getObject().getAdapter() instanceof Items)
			return (Items) getObject().getAdapter();
		Items i = new Items(getObject().getContext());
		getObject().setAdapter(i);
		return i;
	}

	public void Add(String item) {
		Items i = items();
		i.list.add(item);
		// A spinner that gets its first item selects it by itself: that is no pick of the user.
		if (i.list.size() == 1)
			i.shown = 0;
		i.notifyDataSetChanged();
	}

	public void Clear() {
		items().list.clear();
		items().shown = -1;
		items().notifyDataSetChanged();
	}

	public String GetItem(int index) {
		return items().list.get(index);
	}

	public int getSize() {
		return items().list.size();
	}

	public int getSelectedIndex() {
		return items().list.isEmpty() ? -1 : getObject().getSelectedItemPosition();
	}

	public void setSelectedIndex(int index) {
		items().shown = index;
		getObject().setSelection(index);
	}

	public String getSelectedItem() {
		int i = getSelectedIndex();
		return i < 0 ? "" : items().list.get(i);
	}

	public void setTextSize(float size) {
		items().textSize = size;
		items().notifyDataSetChanged();
	}

	public float getTextSize() {
		return items().textSize;
	}

	public void setTextColor(int color) {
		items().textColor = color;
		items().notifyDataSetChanged();
	}

	public void setDropdownTextColor(int color) {
		items().dropdownTextColor = color;
		items().notifyDataSetChanged();
	}

	public void setDropdownBackgroundColor(int color) {
		items().dropdownBackgroundColor = color;
		items().notifyDataSetChanged();
	}

	private static class Items extends BaseAdapter {
		final ArrayList<String> list = new ArrayList<String>();
		final Context context;
		/** The position last selected, by the code or by the user: selecting it again is no pick. */
		int shown = -1;
		float textSize = 16;
		int textColor = Color.BLACK, dropdownTextColor = Color.BLACK, dropdownBackgroundColor = Color.WHITE;

		Items(Context context) {
			this.context = context;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		private TextView row(int position, int color) {
			TextView t = new TextView(context);
			int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
			t.setPadding(pad, pad, pad, pad);
			t.setTextSize(textSize);
			t.setTextColor(color);
			t.setText(list.get(position));
			return t;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			return row(position, textColor);
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			TextView t = row(position, dropdownTextColor);
			t.setBackgroundColor(dropdownBackgroundColor);
			return t;
		}
	}
}
