// Stand-in for the runtime's List, written from the app's calls: a wrapper around a
// java.util.ArrayList that the generated For Each loops walk through BA.IterableList.
package anywheresoftware.b4a.objects.collections;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
	public void Initialize() {
		setObject(new ArrayList<Object>());
	}

	public void Add(Object item) {
		getObject().add(item);
	}

	public void AddAll(List items) {
		getObject().addAll(items.getObject());
	}

	public Object Get(int index) {
		return getObject().get(index);
	}

	public void Set(int index, Object item) {
		getObject().set(index, item);
	}

	public void Clear() {
		getObject().clear();
	}

	public int getSize() {
		return getObject().size();
	}

	/** Sorts items of a type by the value of one of their public fields. */
	public void SortType(String fieldName, final boolean ascending) throws Exception {
		java.util.List<Object> l = getObject();
		if (l.isEmpty())
			return;
		final Field f = l.get(0).getClass().getField(fieldName);
		Collections.sort(l, new Comparator<Object>() {
			@SuppressWarnings({"unchecked", "rawtypes"})
			public int compare(Object a, Object b) {
				try {
					int r = ((Comparable) f.get(a)).compareTo(f.get(b));
					return ascending ? r : -r;
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		});
	}
}
