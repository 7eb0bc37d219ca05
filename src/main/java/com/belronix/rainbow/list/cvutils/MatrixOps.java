/*
 * OpenCV matrix helpers: one stacks matrices top to bottom into a single new Mat, and the other
 * logs a matrix's first-channel values row by row.
 */
package com.belronix.rainbow.list.cvutils;

import com.belronix.generic.Assert;
import com.belronix.generic.ChakLog;

import org.opencv.core.Mat;

public class MatrixOps {
	public static final String TAG = "MatrixOps";
	/**
	 * With a single input, that same Mat is returned rather than a copy, and an empty argument
	 * list fails on inputMats[0]. Otherwise the result has the summed row count and the first
	 * input's column count; for example, 2x3 and 4x3 inputs give a 6x3 Mat.
	 */
	public static Mat combineVertical(Mat... inputMats) {
		Mat result = null;
		if(inputMats.length == 1)
			return inputMats[0];
		int tem_rows = 0;
		int tem_cols = inputMats[0].cols();
		int tem_type = 0;
		int tem_cols_tem = 0;
		boolean start = true;
		for(Mat tem : inputMats) {
			tem_rows += tem.rows();
			if(!start) {
				Assert.isTrue(tem_cols_tem == tem.cols(), "Vertical combination requires number of cols of matrices to be equal.");
				Assert.isTrue(tem_type == tem.type(), "Matrices to combine must be of the same type.");
			} else {
				tem_type = tem.type();
				tem_cols_tem = tem.cols();
			}
		}
		result = Mat.zeros(tem_rows, tem_cols, tem_type);
		int copied_rows = 0;
		for(Mat tem : inputMats) {
			int new_copied_rows = copied_rows + tem.rows();
			// Each input is copied into a band of rows that starts where the previous one ended,
			// tracked by copied_rows; in the 2x3 and 4x3 example the second lands in rows 2 to 5.
			Mat roi = result.colRange(0, tem_cols).rowRange(copied_rows, new_copied_rows);
			tem.copyTo(roi);
			copied_rows = new_copied_rows;
		}
		return result;
	}
	
	/**
	 * Logs one line per row and shows only channel 0 of each element.
	 */
	public static void print(Mat mat) {
		for(int i=0;i<mat.rows();i++) {
			String row = "";
			for(int j=0;j<mat.cols();j++) {
				row += Double.toString(mat.get(i, j)[0]) + "; ";
			}
			ChakLog.d(TAG, "Row " + i + " : " + row);
		}
	}
}
