MERGE INTO menu (menu_code, info, parent_code, depth, sort, url) KEY (menu_code) VALUES
	(1, 'Gateway', 0, 1, 1, '/restapi/gateway'),
	(2, 'Merchandise', 0, 1, 2, '/restapi/merchandise'),
	(3, 'History', 0, 1, 3, '/restapi/history'),
	(4, 'System', 0, 1, 4, '/restapi/system'),
	(5, 'Menu', 0, 1, 5, '/restapi/menu');

-- level 1 starts with every menu, once
INSERT INTO menu_level (level_code, menu_code, created_id, created_date)
	SELECT 1, menu_code, 'admin', CURRENT_TIMESTAMP FROM menu
	WHERE NOT EXISTS (SELECT 1 FROM menu_level WHERE level_code = 1);

INSERT INTO users (user_id, user_pw, name, level_code, level, created_id, created_date)
	SELECT 'admin', 'admin1234', 'Administrator', 1, 'admin', 'admin', CURRENT_TIMESTAMP
	WHERE NOT EXISTS (SELECT 1 FROM users WHERE user_id = 'admin');
