package app.bradalor.tasks;

import gg.normetro.client.plugins.fw.Task;

public abstract class BradaLorTask extends Task {
    protected final FarmManager context;

    protected BradaLorTask(FarmManager context) {
        this.context = context;
    }
}
