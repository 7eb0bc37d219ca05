// Stand-in for OpenCV 2.4's Mat: a dense row-major single-channel matrix of real values.
// submat/rowRange/colRange return views that share (and write through to) the parent's data.
package org.opencv.core;

import java.util.Arrays;

/**
 * Keeps the elements in one double array, read through offset, row step and size, so submat views
 * index the parent's array directly; unlike OpenCV, each element holds one value whatever channel
 * count the type names, and new matrices start all zero rather than uninitialized.
 */
public class Mat {

    private double[] data;
    private int offset;
    private int step;       // elements between the starts of two rows
    private int rows;
    private int cols;
    private int type;

    public Mat() {
        this(0, 0, 0);
    }

    public Mat(int rows, int cols, int type) {
        this(new double[rows * cols], 0, cols, rows, cols, type);
    }

    private Mat(double[] data, int offset, int step, int rows, int cols, int type) {
        this.data = data;
        this.offset = offset;
        this.step = step;
        this.rows = rows;
        this.cols = cols;
        this.type = type;
    }

    public static Mat zeros(int rows, int cols, int type) {
        return new Mat(rows, cols, type);
    }

    public static Mat ones(int rows, int cols, int type) {
        Mat m = new Mat(rows, cols, type);
        Arrays.fill(m.data, 1.0);
        return m;
    }

    public int rows() {
        return rows;
    }

    public int cols() {
        return cols;
    }

    public int type() {
        return type;
    }

    public double[] get(int row, int col) {
        return new double[] { data[index(row, col)] };
    }

    // Writes the values one after another from (row, col) on, continuing on the next rows.
    public int put(int row, int col, double... values) {
        int start = row * cols + col;
        if (start < 0 || start + values.length > rows * cols) {
            throw new IndexOutOfBoundsException("put at (" + row + "," + col + ") of " + values.length + " values into " + rows + "x" + cols);
        }
        for (int i = 0; i < values.length; i++) {
            int n = start + i;
            set(n / cols, n % cols, values[i]);
        }
        return values.length;
    }

    public Mat submat(int rowStart, int rowEnd, int colStart, int colEnd) {
        if (rowStart < 0 || rowEnd > rows || rowStart > rowEnd || colStart < 0 || colEnd > cols || colStart > colEnd) {
            throw new IndexOutOfBoundsException("submat(" + rowStart + "," + rowEnd + "," + colStart + "," + colEnd + ") of " + rows + "x" + cols);
        }
        return new Mat(data, offset + rowStart * step + colStart, step, rowEnd - rowStart, colEnd - colStart, type);
    }

    public Mat rowRange(int startRow, int endRow) {
        return submat(startRow, endRow, 0, cols);
    }

    public Mat colRange(int startCol, int endCol) {
        return submat(0, rows, startCol, endCol);
    }

    // Copies into m; like OpenCV, m is reallocated (and so detached) unless it already has this size and type.
    public void copyTo(Mat m) {
        double[] values = new double[rows * cols];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                values[i * cols + j] = data[index(i, j)];
            }
        }
        if (m.rows != rows || m.cols != cols || m.type != type) {
            m.data = new double[rows * cols];
            m.offset = 0;
            m.step = cols;
            m.rows = rows;
            m.cols = cols;
            m.type = type;
        }
        m.put(0, 0, values);
    }

    private int index(int row, int col) {
        if (row < 0 || row >= rows || col < 0 || col >= cols) {
            throw new IndexOutOfBoundsException("(" + row + "," + col + ") of " + rows + "x" + cols);
        }
        return offset + row * step + col;
    }

    private void set(int row, int col, double value) {
        data[index(row, col)] = (type & 7) == CvType.CV_32F ? (float) value : value;
    }
}
