package com.obranor.train.android.moudle.prepare.bean;

import java.io.Serializable;

public class NoteCountBean implements Serializable {
}
