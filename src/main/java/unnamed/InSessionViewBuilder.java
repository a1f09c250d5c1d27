package unnamed;

/**
 * Builder of the in-session view, which also needs the agents' pictures.
 */
public interface InSessionViewBuilder extends ViewBuilder {
    InSessionViewBuilder avatarProvider(AvatarProvider avatarProvider);
}
