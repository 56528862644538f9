/**
 * Pairs a name with an enabled flag. There are no setters, and no method here reads the stored
 * Client.
 */
class Option {

    private String name;
    private boolean enabled;
    private Client client;
    
    public Option(Client client, String name, boolean enabled) {
	this.name = name;
	this.enabled = enabled;
	this.client = client;
    }
    
    public String getName() {
	return name;
    }
    
    public boolean isEnabled() {
	return enabled;
    }
    
}
