/*
 * Flow layout that places children left to right and wraps onto a new row when a child would reach
 * the available width. onMeasure measures each child at its natural size, works out its rectangle
 * and stores it in childBounds. onLayout only applies those stored rectangles, so it depends on
 * onMeasure having run for the current children. The measured width is always the full width from
 * the measure spec, and the height is the lowest child bottom.
 */
package com.apps.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

public class WrapLayout extends LinearLayout {
	 /**
	  * Maps each child View to its ChildBounds; written in onMeasure and read in onLayout.
	  */
	 Hashtable childBounds = new Hashtable();
	 private class ChildBounds { int left; int top; int right; int bottom; }

	 int currentRight = 0;
	 int currentLeft = 0;
	 int rowTop = 0;
	 int rowBottom = 0;
	 
	 public WrapLayout(Context context) { super(context); }

	    public WrapLayout(Context context, int orientation, int gravity) {
	        super(context);
	    }

	    public WrapLayout(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }

	    
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
			
			int childCount = this.getChildCount();
			int totalWidth = 0;
			int childWidth = 0;
			int childHeight = 0;
			currentLeft = 0;
			currentRight = 0;
			// The first row starts 5 pixels below the top.
			rowTop = 5;
			rowBottom = 0;
			int start = 0;
			int prevTop = 0;
			int maxBottom = 0;
			for (int i = 0; i < childCount; i++) {
				View child = this.getChildAt(i);
				// Measuring with spec 0 means UNSPECIFIED for both axes, so each child takes its
				// own preferred size whatever room the parent has.
				child.measure(0, 0);
				childWidth = child.getMeasuredWidth();
				childHeight = child.getMeasuredHeight();
				
				totalWidth += childWidth;
				ChildBounds bounds = new ChildBounds();
				
				currentLeft  = computeLeft(i-start, i);

				currentRight = currentLeft + child.getMeasuredWidth();
				// Row is full: move this child to the start of a new row
				if ( i > start && currentRight >= maxWidth ) {
					start = i;
					// The new row's top is the previous row's top plus this child's height plus 5:
					// prevTop 5 and height 40 give 50.
					rowTop = prevTop + childHeight + 5;
					currentLeft = 0;
					currentRight = currentLeft + child.getMeasuredWidth();
					totalWidth = childWidth;
				}
				rowBottom =  rowTop + child.getMeasuredHeight();
				maxBottom = Math.max(maxBottom, rowBottom);
				prevTop = rowTop;
				bounds.left = currentLeft ;
				bounds.top = rowTop+3;
				bounds.right = currentRight;
				bounds.bottom = rowBottom;
				childBounds.put(child, bounds);
				
				
			}

			// Height is the lowest bottom of any child placed, so it is 0 when there are no
			// children.
			this.setMeasuredDimension(maxWidth, maxBottom);
		}

		
		@Override
		protected LayoutParams generateDefaultLayoutParams() {
			return new  LinearLayout.LayoutParams(0, 0);
		}
		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int count = this.getChildCount();
			for (int i = 0; i < count; i++) {
				View view = getChildAt(i);
				// Children added since the last measure have no entry and are not laid out.
				ChildBounds bounds = (ChildBounds) childBounds.get(view);
				if (bounds != null)
					view.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
			}
		}

		// Left edge of child i: sum of the widths (plus spacing) of the cnt children before it in its row
		public int computeLeft(int cnt, int i) {
			// Recurses back to the row's first child, adding each predecessor's width plus 8; for
			// widths 30 and 40 with zero padding, the third child's left is (0+30+8)+40+8 = 86.
			if ( cnt > 0 ) {
				return computeLeft(cnt-1, i-1) + getChildAt(i-1).getMeasuredWidth() + 8;
			} else {
				return this.getPaddingLeft();
			}
		}
		
		
}
