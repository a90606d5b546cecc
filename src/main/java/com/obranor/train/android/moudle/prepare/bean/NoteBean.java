package com.obranor.train.android.moudle.prepare.bean;

import java.io.Serializable;

public class NoteBean implements Serializable {
}
