package com.telvenor.ylyh.entity.goods;

import java.io.Serializable;
import java.util.List;

/**
 * How well goods or a skill match the user, one Evaluation per aspect.
 */
public class Feedback implements Serializable {
    private static final long serialVersionUID = 6536870300286599452L;
    private List<Evaluation> evaluations;

    public List<Evaluation> getEvaluations() {
        return evaluations;
    }
}
