// Stand-in for the Tencent map SDK (a renderer, not runnable here): what a line is made from.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Only holds the values for Polyline to read; unlike the SDK, no line, border, dash pattern or
 * segment label is drawn from them here.
 */
public class PolylineOptions {

    private final List<LatLng> points = new ArrayList<>();
    private boolean lineCap;
    private int color;
    private float width;
    private int borderColor;
    private float borderWidth;
    private Text text;
    private List<Integer> pattern;

    public PolylineOptions addAll(List<LatLng> points) {
        if (points != null) {
            this.points.addAll(points);
        }
        return this;
    }

    public PolylineOptions lineCap(boolean lineCap) {
        this.lineCap = lineCap;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions borderColor(int borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    public PolylineOptions borderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    public PolylineOptions text(Text text) {
        this.text = text;
        return this;
    }

    /** Dash pattern: lengths on, off, on, ... */
    public void pattern(List<Integer> pattern) {
        this.pattern = pattern;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public boolean isLineCap() {
        return lineCap;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public Text getText() {
        return text;
    }

    public List<Integer> getPattern() {
        return pattern;
    }

    /** A label on the part of the line from point startIndex to point endIndex. */
    public static class SegmentText {
        private final int startIndex;
        private final int endIndex;
        private final String text;

        public SegmentText(int startIndex, int endIndex, String text) {
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.text = text;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public int getEndIndex() {
            return endIndex;
        }

        public String getText() {
            return text;
        }
    }

    /** The labels of a line with their look. */
    public static class Text {
        private final List<SegmentText> segments;
        private final int color;
        private final int strokeColor;
        private final float size;

        Text(List<SegmentText> segments, int color, int strokeColor, float size) {
            this.segments = segments;
            this.color = color;
            this.strokeColor = strokeColor;
            this.size = size;
        }

        public List<SegmentText> getSegmentTexts() {
            return segments;
        }

        public int getColor() {
            return color;
        }

        public int getStrokeColor() {
            return strokeColor;
        }

        public float getSize() {
            return size;
        }

        public static class Builder {
            private final List<SegmentText> segments = new ArrayList<>();
            private int color;
            private int strokeColor;
            private float size;

            public Builder(SegmentText segmentText) {
                segments.add(segmentText);
            }

            public Builder color(int color) {
                this.color = color;
                return this;
            }

            public Builder strokeColor(int strokeColor) {
                this.strokeColor = strokeColor;
                return this;
            }

            public Builder size(float size) {
                this.size = size;
                return this;
            }

            public Text build() {
                return new Text(new ArrayList<>(segments), color, strokeColor, size);
            }
        }
    }
}
