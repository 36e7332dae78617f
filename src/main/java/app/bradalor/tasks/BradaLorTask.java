package app.bradalor.tasks;

import gg.normetro.client.plugins.fw.Task;

import net.runelite.api.TileObject;

public abstract class BradaLorTask extends Task {
    protected final FarmManager context;

    protected BradaLorTask(FarmManager context) {
        this.context = context;
    }

    protected boolean interactWithNextPatch(String action) {
        TileObject object = context.findObjectWithAction(action);
        if (object == null) return false;
        object.interact(action);
        return true;
    }
}
