/*
 * Empty class with no fields or methods; an instance carries no data.
 */
package codec;

public class AgentConfig {
}
