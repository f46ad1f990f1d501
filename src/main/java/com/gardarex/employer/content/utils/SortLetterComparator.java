/*
 * Orders beans by their sort-letter string: equal strings give 0, "@" sorts before everything, "#"
 * after everything, and the rest follow String.compareTo. It is used as a raw Comparator, so
 * compare casts both arguments to the bean type.
 */
package com.gardarex.employer.content.utils;

import com.gardarex.employer.content.bean.SortPinyinLettersBean;

import java.util.Comparator;

public class SortLetterComparator<T extends SortPinyinLettersBean> implements Comparator {
	public int compareBean(T o1,T o2){
		if(o1.getSortLetters().equals(o2.getSortLetters())){
			return 0;
		}
		// Examples: "@" vs "A" gives -1, "A" vs "#" gives -1, "#" vs "B" gives 1; "@" vs "#" gives
		// -1 and the reverse gives 1, so the order stays consistent.
		if(o1.getSortLetters().equals("@")|| o2.getSortLetters().equals("#")){
			return -1;
		}else if(o1.getSortLetters().equals("#")||o2.getSortLetters().equals("@")){
			return 1;
		}else{
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}
	@Override
	public int compare(Object leftObj, Object rightObj) {
		// After erasure these casts check against SortPinyinLettersBean, so passing any other type
		// throws ClassCastException.
		T left = (T) leftObj;
		T right = (T) rightObj;
		return compareBean(left, right);
	}

}
