package com.obranor.train.android.moudle.scan.event;

import java.io.Serializable;

public class UpdateAttenderEvent implements Serializable {
}
