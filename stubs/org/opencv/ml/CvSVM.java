// Stand-in for OpenCV 2.4's CvSVM, backed by libsvm: training, prediction, save and load are libsvm's.
// save/load live here (CvStatModel in OpenCV); models are written in libsvm's text format.
package org.opencv.ml;

import java.io.IOException;

import libsvm.svm;
import libsvm.svm_model;
import libsvm.svm_node;
import libsvm.svm_parameter;
import libsvm.svm_print_interface;
import libsvm.svm_problem;

import org.opencv.core.Mat;

public class CvSVM {

    // OpenCV's values; svm types map onto libsvm's as (type - C_SVC), kernel types are the same numbers.
    public static final int C_SVC = 100;
    public static final int RBF = 2;

    static {
        svm.svm_set_print_string_function(new svm_print_interface() {
            public void print(String s) {
            }
        });
    }

    private svm_model model;

    // One sample per row of trainData, its label in the same row of responses; varIdx and sampleIdx must be empty.
    public boolean train(Mat trainData, Mat responses, Mat varIdx, Mat sampleIdx, CvSVMParams params) {
        // OpenCV uses non-empty index vectors to pick variables or samples; this stub throws
        // instead.
        if (varIdx.rows() * varIdx.cols() != 0 || sampleIdx.rows() * sampleIdx.cols() != 0) {
            throw new UnsupportedOperationException("varIdx and sampleIdx are not supported");
        }
        svm_problem problem = new svm_problem();
        problem.l = trainData.rows();
        problem.x = new svm_node[problem.l][];
        problem.y = new double[problem.l];
        for (int i = 0; i < problem.l; i++) {
            problem.x[i] = toNodes(trainData, i);
            problem.y[i] = responses.cols() == 1 ? responses.get(i, 0)[0] : responses.get(0, i)[0];
        }
        svm_parameter param = new svm_parameter();
        param.svm_type = params.svm_type - C_SVC;
        param.kernel_type = params.kernel_type;
        param.C = params.C;
        param.gamma = params.gamma;
        param.cache_size = 100;
        param.eps = 1e-3;
        param.shrinking = 1;
        param.weight_label = new int[0];
        param.weight = new double[0];
        String error = svm.svm_check_parameter(problem, param);
        if (error != null) {
            throw new IllegalArgumentException("CvSVM.train: " + error);
        }
        model = svm.svm_train(problem, param);
        return true;
    }

    // The predicted class label of the one-row sample.
    public float predict(Mat sample) {
        if (model == null) {
            throw new IllegalStateException("CvSVM is neither trained nor loaded");
        }
        return (float) svm.svm_predict(model, toNodes(sample, 0));
    }

    // Predicts every row of samples into row i, column 0 of results.
    public void predict_all(Mat samples, Mat results) {
        for (int i = 0; i < samples.rows(); i++) {
            results.put(i, 0, predict(samples.rowRange(i, i + 1)));
        }
    }

    public void save(String filename) {
        try {
            svm.svm_save_model(filename, model);
        } catch (IOException e) {
            throw new RuntimeException("CvSVM.save " + filename, e);
        }
    }

    public void load(String filename) {
        try {
            model = svm.svm_load_model(filename);
        } catch (IOException e) {
            throw new RuntimeException("CvSVM.load " + filename, e);
        }
        if (model == null) {
            throw new RuntimeException("CvSVM.load " + filename + ": not a libsvm model");
        }
    }

    private static svm_node[] toNodes(Mat m, int row) {
        svm_node[] nodes = new svm_node[m.cols()];
        for (int j = 0; j < nodes.length; j++) {
            nodes[j] = new svm_node();
            nodes[j].index = j + 1;
            nodes[j].value = m.get(row, j)[0];
        }
        return nodes;
    }
}
