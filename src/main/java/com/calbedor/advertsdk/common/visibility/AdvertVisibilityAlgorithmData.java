/*
 * Carries the two rectangles that a visibility check compares, an outer one and an inner one, plus
 * a small integer rectangle type with set, overlap, containment and equality helpers.
 */
package com.calbedor.advertsdk.common.visibility;

public class AdvertVisibilityAlgorithmData {
    public static class RectWrapper {
        public int left;
        public int top;
        public int right;
        public int bottom;

        public void set(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public void set(RectWrapper rectData) {
            this.left = rectData.left;
            this.top = rectData.top;
            this.right = rectData.right;
            this.bottom = rectData.bottom;
        }

        /**
         * @return true if the two specified rectangles intersect. They intersect if
         *         any of their sides cross or if one is completely contained within the
         *         other.
         */
        public boolean intersect(RectWrapper rectData) {
            // Only this rectangle must be non-empty, and touching edges count as overlap:
            // horizontal spans 0..10 and 10..20 with the same vertical span intersect.
            return left < right && top < bottom && rectData.left <= right && top <=
                    rectData.bottom && left <= rectData.right && rectData.top <= bottom;
        }

        public boolean contains(RectWrapper rectData) {
            // True when the argument lies wholly inside this non-empty rectangle, shared edges
            // allowed; an empty receiver contains nothing.
            return left < right && top < bottom // check for empty first
                    && left <= rectData.left && top <= rectData.top
                    && right >= rectData.right && bottom >= rectData.bottom;
        }

        /**
         * return 求相交区域
         */
        public static void getIntersectRect(RectWrapper rect1,RectWrapper rect2,RectWrapper rect)
        {
            // The result is written into the third rectangle; any null argument leaves it
            // untouched.
            if(rect1 == null || rect2 == null || rect == null){
                return;
            }

            // Takes the larger top and left and the smaller bottom and right; for 0..10 and 5..20
            // the span is 5..10, while disjoint inputs give left greater than right, an empty
            // result.
            rect.top = (rect1.top < rect2.top) ? rect2.top : rect1.top;
            rect.bottom = (rect1.bottom < rect2.bottom) ?rect1.bottom : rect2.bottom;
            rect.left = (rect1.left < rect2.left) ? rect2.left :rect1.left ;
            rect.right =(rect1.right < rect2.right) ?rect1.right : rect2.right ;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            RectWrapper rectData = (RectWrapper) o;

            if (left != rectData.left) return false;
            if (top != rectData.top) return false;
            if (right != rectData.right) return false;
            return bottom == rectData.bottom;
        }
    }

    /**
     * The outer and inner rectangles are stored by reference, not copied.
     */
    private RectWrapper outRect;
    private RectWrapper inRect;

    public RectWrapper getOutRect() {
        return outRect;
    }

    public void setOutRect(RectWrapper outRect) {
        this.outRect = outRect;
    }

    public RectWrapper getInRect() {
        return inRect;
    }

    public void setInRect(RectWrapper inRect) {
        this.inRect = inRect;
    }
}
