package com.pelrovo.agent.android.ruem.agent;

class Placeholder {

    Placeholder() {

    }

}
