// Stand-in for OpenCV 2.4's CvSVMParams: the SVM settings the app sets, with OpenCV's defaults.
package org.opencv.ml;

public class CvSVMParams {

    int svm_type = CvSVM.C_SVC;
    int kernel_type = CvSVM.RBF;
    double C = 1;
    double gamma = 1;

    public void set_svm_type(int svm_type) {
        this.svm_type = svm_type;
    }

    public void set_kernel_type(int kernel_type) {
        this.kernel_type = kernel_type;
    }

    public void set_C(double C) {
        this.C = C;
    }

    public void set_gamma(double gamma) {
        this.gamma = gamma;
    }
}
