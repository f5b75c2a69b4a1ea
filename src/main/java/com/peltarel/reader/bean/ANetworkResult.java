package com.peltarel.reader.bean;

import java.io.Serializable;

/**
 * Base of the results kept in the disk cache; subclasses hand back their cached payload.
 */
public abstract class ANetworkResult implements Serializable {
    private static final long serialVersionUID = 3921213283178171219L;

    public abstract Object getData();
}
