CREATE TABLE IF NOT EXISTS menu (
	menu_code INT PRIMARY KEY,
	info VARCHAR(100) NOT NULL,
	parent_code INT DEFAULT 0,
	depth INT DEFAULT 1,
	sort INT DEFAULT 0,
	url VARCHAR(200)
);

CREATE TABLE IF NOT EXISTS menu_level (
	level_code INT NOT NULL,
	menu_code INT NOT NULL,
	created_id VARCHAR(50),
	created_date TIMESTAMP,
	PRIMARY KEY (level_code, menu_code)
);

CREATE TABLE IF NOT EXISTS web_config (
	id VARCHAR(100) PRIMARY KEY,
	info VARCHAR(255),
	content VARCHAR(4000),
	created_id VARCHAR(50),
	created_date TIMESTAMP
);

CREATE TABLE IF NOT EXISTS users (
	row_id INT AUTO_INCREMENT PRIMARY KEY,
	user_id VARCHAR(50) NOT NULL UNIQUE,
	user_pw VARCHAR(100) NOT NULL,
	name VARCHAR(100),
	department VARCHAR(100),
	title VARCHAR(100),
	level_code INT DEFAULT 1,
	level VARCHAR(50),
	email VARCHAR(100),
	mobile VARCHAR(50),
	alarm_noti BOOLEAN DEFAULT FALSE,
	noti_bat25 BOOLEAN DEFAULT FALSE,
	noti_bat50 BOOLEAN DEFAULT FALSE,
	noti_gw BOOLEAN DEFAULT FALSE,
	noti_tag BOOLEAN DEFAULT FALSE,
	noti_posfile BOOLEAN DEFAULT FALSE,
	created_id VARCHAR(50),
	created_date TIMESTAMP
);
