package net.solnevel.driftbottle.app.module.rongim;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class ImageOnlyExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);

        // Clearing the superclass list and adding only ImagePlugin leaves image sending as the
        // only extension plugin, for every conversation type.
        pluginModules.clear();
        pluginModules.add(new ImagePlugin());

        return pluginModules;
    }
}
