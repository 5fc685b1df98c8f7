// Stand-in for Vault (no registry here serves it): the permission service's type.
package net.milkbowl.vault.permission;

public abstract class Permission {
}
