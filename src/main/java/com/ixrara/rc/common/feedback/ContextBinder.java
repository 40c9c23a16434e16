/*
 * Validates a screen's annotated text fields in sequence and reports the first failure through a
 * Notifier. bind caches each target's field list in a weak map, so a collected screen loses its
 * entry even without unbind. validate uses the cached list when there is one and otherwise rescans
 * the class on every call. Only fields carrying SizeAnnotation take part, and their values must be
 * TextViews.
 */
package com.ixrara.rc.common.feedback;

import android.widget.TextView;

import com.ixrara.rc.common.annotation.LabelAnnotation;
import com.ixrara.rc.common.annotation.MarkerAnnotation;
import com.ixrara.rc.common.annotation.NamedSizeTag;
import com.ixrara.rc.common.annotation.SizeAnnotation;
import com.ixrara.rc.common.annotation.TitleAnnotation;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Checks a screen's form through its field annotations, in @SizeAnnotation order. bind keeps the
 * fields, not their views, so validate reads the views and their text when it runs.
 */
public class ContextBinder {

	/**
	 * Weak keys let a bound target be collected. Every read and write goes through the class lock.
	 */
	private static final Map<Object, List<Field>> bound = new WeakHashMap<>();

	public static synchronized void bind(Object target) {
		bound.put(target, fieldsOf(target));
	}

	public static synchronized void unbind(Object target) {
		bound.remove(target);
	}

	/**
	 * Shows the first failing field's message with that field as the view: the title when it is
	 * empty, the NamedSizeTag name when it is shorter, the label when it differs from the
	 * MarkerAnnotation field. When every field passes it calls notifier.hide().
	 */
	public static void validate(Object target, Notifier notifier) {
		List<Field> fields;
		// Only the map lookup is locked. A list built by fieldsOf is never changed afterwards, so
		// it is iterated outside the lock.
		synchronized (ContextBinder.class) {
			fields = bound.get(target);
		}
		if (fields == null) {
			fields = fieldsOf(target);
		}
		String marked = null;
		// The marker text is gathered in a separate first pass, because a label field may come
		// before the marker field in size order. If several fields carry MarkerAnnotation, the
		// last one wins.
		for (Field field : fields) {
			if (field.isAnnotationPresent(MarkerAnnotation.class)) {
				marked = viewOf(target, field).getText().toString();
			}
		}
		for (Field field : fields) {
			TextView view = viewOf(target, field);
			String text = view.getText().toString();
			TitleAnnotation title = field.getAnnotation(TitleAnnotation.class);
			NamedSizeTag sizeTag = field.getAnnotation(NamedSizeTag.class);
			LabelAnnotation label = field.getAnnotation(LabelAnnotation.class);
			String message = null;
			// For each field the checks run title, then size, then label, and only the first match
			// counts. For example, an empty field with both a title and a NamedSizeTag of size 6
			// reports the title, not the name.
			if (title != null && text.trim().isEmpty()) {
				message = title.title();
			} else if (sizeTag != null && text.length() < sizeTag.size()) {
				message = sizeTag.name();
			} else if (label != null && !text.equals(marked)) {
				message = label.label();
			}
			if (message != null) {
				notifier.showMessage(message, view);
				return;
			}
		}
		notifier.hide();
	}

	private static List<Field> fieldsOf(Object target) {
		List<Field> fields = new ArrayList<>();
		for (Field field : target.getClass().getDeclaredFields()) {
			if (field.isAnnotationPresent(SizeAnnotation.class)) {
				// Needed so viewOf can read private fields.
				field.setAccessible(true);
				fields.add(field);
			}
		}
		// Sorts ascending by SizeAnnotation.size(), so a field with size 1 is checked before one
		// with size 2. Collections.sort is stable, so fields of equal size keep the order
		// getDeclaredFields returned, which is not fixed.
		Collections.sort(fields, new Comparator<Field>() {
			@Override
			public int compare(Field a, Field b) {
				return a.getAnnotation(SizeAnnotation.class).size() - b.getAnnotation(SizeAnnotation.class).size();
			}
		});
		return fields;
	}

	private static TextView viewOf(Object target, Field field) {
		try {
			// A field whose value is not a TextView fails here with ClassCastException.
			return (TextView) field.get(target);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
